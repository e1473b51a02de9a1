/*
 * Sends shop requests keyed by the shop's en_id: one for its info and one for a page of its goods.
 * Each method enqueues a TypedNetRequest, returns it, and delivers the parsed reply to the
 * callback.
 */
package com.nordenex.vshopbuyer.address;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class ShopApi {
    /**
     * Only en_id is sent, and the reply is read as BaseDataResult<ShopInfo> through ShopInfoType.
     */
    public static NetRequest getShopInfo(String enId, ApiCallback<BaseDataResult<ShopInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("en_id", enId);
        NetRequest request = new TypedNetRequest<>(ApiUrls.SHOP_INFO, map, new ShopInfoType().getType(), callback);
        request.enqueue();
        return request;
    }

    public static NetRequest getGoodsList(String enId, String current, ApiCallback<BaseDataResult<GoodsList>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("en_id", enId);
        // current is skipped when it is null or empty, so such a request carries only en_id.
        if (!TextUtils.isEmpty(current)) map.put("current", current);
        NetRequest request = new TypedNetRequest<>(ApiUrls.GOODS_LIST, map, new GoodsListType().getType(), callback);
        request.enqueue();
        return request;
    }
}
