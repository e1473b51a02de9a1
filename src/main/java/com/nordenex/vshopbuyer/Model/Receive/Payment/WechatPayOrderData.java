package com.nordenex.vshopbuyer.Model.Receive.Payment;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * Field names follow the JSON keys exactly, including the mixed-case paySign key.
 */
public class WechatPayOrderData extends ReceiveBaseCommand implements Serializable {
    @c_2(a = "order_id")
    public String orderId;
    @c_2(a = "appid")
    public String appid;
    @c_2(a = "out_trade_no")
    public String outTradeNo;
    @c_2(a = "noncestr")
    public String noncestr;
    @c_2(a = "partnerid")
    public String partnerid;
    @c_2(a = "prepayid")
    public String prepayid;
    /**
     * package is a Java keyword, so the field is named packageX while the annotation keeps the
     * JSON key.
     */
    @c_2(a = "package")
    public String packageX;
    /**
     * The timestamp is held as a string, not a number, as the server sends it.
     */
    @c_2(a = "timestamp")
    public String timestamp;
    @c_2(a = "paySign")
    public String paySign;
}
