package com.nordenex.vshopbuyer.Model.Receive.Cart;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the cart, grouped into sections; next is carried for loading the following page.
 */
public class CartData extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public List<CartSection> list;
}
