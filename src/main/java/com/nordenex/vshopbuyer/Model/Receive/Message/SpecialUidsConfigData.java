/*
 * Gson target for a config object with two string keys, expire and company_chat_user; the
 * initializers act as fallbacks that survive whenever a key is missing from the JSON.
 */
package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class SpecialUidsConfigData extends ReceiveBaseCommand implements Serializable {
    @SerializedName("expire")
    public String expire = "600";
    @SerializedName("company_chat_user")
    public String specialUids = "";
}
