/*
 * Gson target holding an order id and an order string, both read as plain strings from order_id
 * and order_str.
 */
package com.nordenex.vshopbuyer.Model.Receive.Payment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class AliPayOrderData extends ReceiveBaseCommand implements Serializable {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("order_str")
    public String orderStr;
}
