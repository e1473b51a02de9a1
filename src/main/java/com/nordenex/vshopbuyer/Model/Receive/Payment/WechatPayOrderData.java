/*
 * Gson target for nine string fields of a WeChat Pay order reply; the timestamp is kept as a
 * string rather than a number, so it passes on exactly as received.
 */
package com.nordenex.vshopbuyer.Model.Receive.Payment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class WechatPayOrderData extends ReceiveBaseCommand implements Serializable {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("appid")
    public String appid;
    @SerializedName("out_trade_no")
    public String outTradeNo;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * The key package is a Java keyword, so the field takes another name and the annotation
     * supplies the key.
     */
    @SerializedName("package")
    public String packageX;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("paySign")
    public String paySign;
}
