/*
 * Wraps a BaseResult whose data array Gson turns into UserInfoRY objects, one per element.
 */
package com.nordenex.vshopbuyer.Model.Receive.Message;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

import java.util.List;

public class UserListResult extends BaseResult {
    /**
     * Null when data is absent; an empty array gives an empty list.
     */
    @SerializedName("data")
    public List<UserInfoRY> list;
}
