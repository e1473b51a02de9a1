/*
 * Gson model for a list of refund reasons. Unlike the other responses it extends BaseResult, and
 * its data array becomes Data entries, each pairing a key with a name.
 */
package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

import java.util.List;

public class RefundReasonResult extends BaseResult {

    @SerializedName("data")
    public List<Data> data;

    /**
     * key and name are both strings. A missing data array leaves the list null rather than empty.
     */
    public static class Data {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
    }
}
