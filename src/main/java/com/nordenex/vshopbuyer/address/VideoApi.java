/*
 * Sends video requests by id: one for the video's details and one for its goods list filtered by a
 * type string. Each method enqueues a TypedNetRequest with its matching type token, returns the
 * request, and lets the callback receive the parsed BaseDataResult.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class VideoApi {
    /**
     * Only id is sent, and the reply is read as BaseDataResult<VideoInfo> through VideoInfoType.
     */
    public static NetRequest getVideoInfo(String id, ApiCallback<BaseDataResult<VideoInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        NetRequest request = new TypedNetRequest<>(ApiUrls.VIDEO_INFO, map, new VideoInfoType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Both id and type are always put, even when null or empty, unlike the optional current used
     * in ShopApi.
     */
    public static NetRequest getVideoGoodsList(String id, String type, ApiCallback<BaseDataResult<VideoGoodsList>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        NetRequest request = new TypedNetRequest<>(ApiUrls.VIDEO_GOODS_LIST, map, new VideoGoodsListType().getType(), callback);
        request.enqueue();
        return request;
    }
}
