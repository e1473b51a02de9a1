/*
 * Sends the goods and favourites calls to the server. Each public method fills a string-to-string
 * parameter map and takes its endpoint from ApiUrls, either as getBaseUrl() plus a path or as a
 * full constant. It pairs them with a Gson TypeToken subclass that names the expected reply type,
 * enqueues the request and hands the NetRequest back. collectGoods and cancelCollect both go
 * through setCollectStatus and differ only in the status flag they pass.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentList;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class GoodsRequests
{
    // 获取商品详情
    public static NetRequest getGoodsInfo(String goodId, ApiCallback<BaseDataResult<Goods>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("", goodId);

        String url = ApiUrls.getBaseUrl() + "/buyerGoods/getInfo.json";
        // The GoodsInfoType instance exists only to supply getType(), the parameterized reply
        // type; it must match the callback's type argument, or the reply is parsed into a class
        // the callback does not expect.
        NetRequest request = new TypedNetRequest<>(url, map, new GoodsInfoType().getType(), callback);
        // The request is queued here before it is returned, so callers receive a request that has
        // already started rather than one they must start.
        request.enqueue();
        return request;
    }

    // 获取商品列表
    public static NetRequest getGoodsList(String shopId, String current, int loadCount, ApiCallback<BaseDataResult<GoodsList>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("", shopId);
        // A null page cursor becomes an empty string, so the map never holds null for current.
        map.put("current", current == null ? "" : current);
        map.put("number", String.format("", loadCount));

        String url = ApiUrls.getBaseUrl() + "/buyerShop/goodsList.json";
        // The reply is parsed as BaseDataResult<GoodsList> through ShopGoodsListType, which must
        // stay in step with the callback's type.
        NetRequest request = new TypedNetRequest<>(url, map, new ShopGoodsListType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 获取商品评论
    public static NetRequest getGoodsComments(String goodsId, String current, ApiCallback<BaseDataResult<GoodsCommentList>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        // The comment filter is fixed to all, so callers cannot ask for a subset through this
        // method.
        map.put("type", "all");
        map.put("current", current==null?"":current);
        map.put("goods_id", goodsId);

        String url = ApiUrls.getBaseUrl() + "/buyerComment/commentList.json";
        NetRequest request = new TypedNetRequest<>(url, map, new GoodsCommentListType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 收藏商品
    public static NetRequest collectGoods(String goodId, String shopId, ApiCallback<BaseResult> callback)
    {
        // Delegates with isCollect true, which setCollectStatus sends as collect_status 1.
        return setCollectStatus(goodId, shopId, true, callback);
    }

    // 取消收藏商品
    public static NetRequest cancelCollect(String goodId, String shopId, ApiCallback<BaseResult> callback)
    {
        // Delegates with isCollect false, which setCollectStatus sends as collect_status 0.
        return setCollectStatus(goodId, shopId, false, callback);
    }

    // 更新收藏状态
    public static NetRequest setCollectStatus(String goodId, String shopId, boolean isCollect, ApiCallback<BaseResult> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("en_goodid", goodId);
        map.put("en_shopid", shopId);
        // The flag is encoded as the strings 1 and 0; for example, cancelCollect ends up here with
        // isCollect false and sends 0.
        map.put("collect_status", isCollect ? "1" : "0");

        String url = ApiUrls.getBaseUrl() + "/buyerCollect/setCollectStatus.json";
        // Unlike the other methods, this returns the value of enqueue() rather than a local
        // request variable, so the caller gets whatever enqueue() hands back.
        return new TypedNetRequest<>(url, map, new SetCollectStatusType().getType(), callback).enqueue();
    }

    //　获取收藏的商品列表（商品/店铺）
    public static NetRequest getCollectList(String type, String current, ApiCallback<BaseDataResult<CollectList>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // current is put as given, without the null-to-empty substitution that the other list
        // calls apply.
        map.put("current", current);

        // The endpoint is a full URL constant and is not joined onto getBaseUrl().
        String url = ApiUrls.COLLECT_LIST;
        NetRequest request = new TypedNetRequest<>(url, map, new CollectListType().getType(), callback);
        request.enqueue();
        return request;

    }

}
