/*
 * Groups per-channel OauthInfo records; Gson builds each nested object from the sina, weixin, qq
 * and phone keys, and a missing key leaves its field null, so callers check each one before use.
 */
package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class OauthData extends ReceiveBaseCommand implements Serializable {
    @SerializedName("sina")
    public OauthInfo weibo;

    @SerializedName("weixin")
    public OauthInfo wechat;

    @SerializedName("qq")
    public OauthInfo qq;

    @SerializedName("phone")
    public OauthInfo phone;
}
