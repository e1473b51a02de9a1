/*
 * Common fields of every server response, read by Gson from JSON.
 */
package com.nordenex.vshopbuyer.Model.Receive;

import com.google.gson.annotations.SerializedName;

public class BaseResult {

    @SerializedName("msg")
    public String msg;
    /**
     * Integer status code as sent by the server.
     */
    @SerializedName("status")
    public int status;

}
