/*
 * Gson model for one page of the shopping cart: items grouped into per-shop sections, plus the
 * next-page cursor.
 */
package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class CartData extends ReceiveBaseCommand implements Serializable{

    @SerializedName("next")
    public String next;
    @SerializedName("list")
    public List<CartSection> list;
}
