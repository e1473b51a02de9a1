/*
 * Response envelope adding a typed data payload to the status and message.
 */
package com.nordenex.vshopbuyer.Model.Receive;

import com.google.gson.annotations.SerializedName;

public class BaseDataResult<T> extends BaseResult {

    /**
     * Gson fills this as T only when given the full parameterized type.
     */
    @SerializedName("data")
    public T data;

}
