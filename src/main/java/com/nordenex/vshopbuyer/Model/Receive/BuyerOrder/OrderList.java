package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

/**
 * Paged order list; next is the marker for the following page, and each entry is a full OrderInfo.
 */
public class OrderList extends ReceiveBaseCommand implements Serializable{
    @c_2(a = "next")
    public String next;
    @c_2(a = "list")
    public List<OrderInfo> list;

}
