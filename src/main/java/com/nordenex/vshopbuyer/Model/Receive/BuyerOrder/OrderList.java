/*
 * Gson model for a list of orders. Each element of list is read with the OrderInfo mapping, and
 * next is stored as an unparsed string.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;
import java.util.List;

public class OrderList extends ReceiveBaseCommand implements Serializable{
    @SerializedName("next")
    public String next;
    @SerializedName("list")
    public List<OrderInfo> list;

}
