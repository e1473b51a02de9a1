package com.nordenex.vshopbuyer.Model.Receive.Payment;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Order reply whose orderStr is kept as one string, apart from the order id.
 */
public class AliPayOrderData extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "order_id")
    public String orderId;
    @c_2(a = "order_str")
    public String orderStr;
}
