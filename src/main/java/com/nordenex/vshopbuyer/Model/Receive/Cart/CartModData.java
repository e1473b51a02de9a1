package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Reply to a cart change, carrying the cart count as a string.
 */
public class CartModData extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "cart_num")
    public String cartNum;
}
