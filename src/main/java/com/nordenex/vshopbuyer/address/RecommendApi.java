/*
 * Requests one page of recommendations for a channel. It enqueues a TypedNetRequest and returns
 * it, while the parsed BaseDataResult<RecommendList> is delivered to the callback.
 */
package com.nordenex.vshopbuyer.address;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class RecommendApi {
    public static NetRequest getRecommendList(String channel, String current, ApiCallback<BaseDataResult<RecommendList>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", channel);
        // current is left out when it is null or empty, so such a call sends only channel.
        if (!TextUtils.isEmpty(current)) map.put("current", current);
        NetRequest request = new TypedNetRequest<>(ApiUrls.RECOMMEND_LIST, map, new RecommendListType().getType(), callback);
        request.enqueue();
        return request;
    }
}
