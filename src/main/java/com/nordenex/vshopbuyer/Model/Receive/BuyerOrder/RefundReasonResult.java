package com.nordenex.vshopbuyer.Model.Receive.BuyerOrder;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

import java.util.List;

/**
 * Extends BaseResult, not ReceiveBaseCommand, so the items sit under the data key.
 */
public class RefundReasonResult extends BaseResult {

    @c_2(a = "data")
    public List<Data> data;

    /**
     * One refund reason: key is the value to send back, name is the text to display.
     */
    public static class Data {
        @c_2(a = "key")
        public String key;
        @c_2(a = "name")
        public String name;
    }
}
