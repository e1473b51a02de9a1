/*
 * Gson model for the reply to a cart change, carrying only the cart count, kept as a string.
 */
package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class CartModData extends ReceiveBaseCommand implements Serializable{

    @SerializedName("cart_num")
    public String cartNum;
}
