/*
 * Sends like-related requests, each building a fresh parameter map, enqueuing a TypedNetRequest
 * and returning it. Listing replies are read as BaseDataResult<MyLikes>. Adding and removing a
 * like only get a bare BaseResult, so no data payload comes back to the callback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerLike.MyLikes;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class LikeApi {
    /**
     * current is always put, even when null or empty, so paging depends on what the caller passes.
     */
    public static NetRequest getMyLikes(String current, ApiCallback<BaseDataResult<MyLikes>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("current", current);
        NetRequest request = new TypedNetRequest<>(ApiUrls.MY_LIKES, map, new MyLikesType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * num is converted with String.valueOf, so 5 is sent as "5" and a negative value goes out with
     * its sign.
     */
    public static NetRequest addLike(String id, long num, ApiCallback<BaseResult> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("num", String.valueOf(num));
        NetRequest request = new TypedNetRequest<>(ApiUrls.ADD_LIKE, map, new AddLikeType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Only the id is sent, and there is no count parameter as addLike has.
     */
    public static NetRequest removeLike(String id, ApiCallback<BaseResult> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        NetRequest request = new TypedNetRequest<>(ApiUrls.REMOVE_LIKE, map, new RemoveLikeType().getType(), callback);
        request.enqueue();
        return request;
    }
}
