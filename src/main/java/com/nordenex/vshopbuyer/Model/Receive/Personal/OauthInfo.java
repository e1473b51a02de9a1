/*
 * One binding record that Gson parses into each OauthData field; every value, including time and
 * expire, is kept as a string, so numeric use needs parsing first, and a key missing from one
 * channel's object leaves only that field null.
 */
package com.nordenex.vshopbuyer.Model.Receive.Personal;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class OauthInfo extends ReceiveBaseCommand implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("bind_id")
    public String bindId;
    @SerializedName("union_id")
    public String unionId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("phone")
    public String phone;
    @SerializedName("status")
    public String status;
    @SerializedName("time")
    public String time;
    @SerializedName("bind_nickname")
    public String bindNickname;
    @SerializedName("oauth_token")
    public String oauthToken;
    @SerializedName("expire")
    public String expire;
}
