/*
 * Builds and sends cart requests, with no state kept between calls. Each static method fills a
 * fresh string map and wraps it in a TypedNetRequest for one ApiUrls endpoint. It pairs that with
 * a type token describing the expected BaseDataResult reply, enqueues the request at once and
 * returns it, while the result arrives through the ApiCallback. The add, update and modify calls
 * each encode one cart line as a single colon-joined "goods" string.
 */
package com.nordenex.vshopbuyer.address;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class CartApi {
    /**
     * Sends an empty parameter map, and the reply is read as BaseDataResult<CartModData> through
     * CartModDataType.
     */
    public static final NetRequest getCartSummary(ApiCallback<BaseDataResult<CartModData>> callback) {
        HashMap<String, String> map = new HashMap<>();
        NetRequest request = new TypedNetRequest<>(ApiUrls.CART_SUMMARY, map, new CartModDataType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * current is put as given, even when null or empty, unlike the paging in RecommendApi and
     * ShopApi, which leaves it out when empty.
     */
    public static final NetRequest getCartList(String current, ApiCallback<BaseDataResult<CartData>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("current", current);
        NetRequest request = new TypedNetRequest<>(ApiUrls.CART_LIST, map, new CartListType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Example: goodsId "12", quantity 3 and no attributeId give goods="12:3:0". goods and shopInfo
     * must be non-null, since their fields are read directly.
     */
    public static final NetRequest addCartGoods(ShopInfo shopInfo, BuyerGoods goods, int quantity, ApiCallback<BaseDataResult<CartModData>> callback) {
        // "goods" parameter: goodsId:quantity:attributeId, attributeId "0" when absent
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(goods.goodsId);
        paramBuilder.append(":");
        // Integer.toString writes the quantity as is, so zero or a negative number would go out
        // unchanged, for example "12:0:0".
        paramBuilder.append(Integer.toString(quantity));
        paramBuilder.append(":");
        String attributeId = "0";
        // TextUtils.isEmpty is true for both null and "", so either case keeps the "0" default.
        if (!TextUtils.isEmpty(goods.attributeId)) {
            attributeId = goods.attributeId;
        }
        paramBuilder.append(attributeId);
        HashMap<String, String> map = new HashMap<>();
        map.put("goods", paramBuilder.toString());
        map.put("shop_id", shopInfo.shopId);
        NetRequest request = new TypedNetRequest<>(ApiUrls.ADD_CART_GOODS, map, new AddCartItemType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Unlike addCartGoods, no quantity part is sent. For example, goodsId "12" with attributeId
     * "5" gives goods="12:5", and a null attributeId gives "12:0".
     */
    public static final NetRequest updateCartGoods(ShopInfo shopInfo, BuyerGoods goods, ApiCallback<BaseDataResult<CartModData>> callback) {
        // "goods" parameter: goodsId:attributeId, attributeId "0" when absent
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(goods.goodsId);
        paramBuilder.append(":");
        String attributeId = "0";
        if (!TextUtils.isEmpty(goods.attributeId)) {
            attributeId = goods.attributeId;
        }
        paramBuilder.append(attributeId);
        HashMap<String, String> map = new HashMap<>();
        map.put("goods", paramBuilder.toString());
        map.put("shop_id", shopInfo.shopId);
        NetRequest request = new TypedNetRequest<>(ApiUrls.UPDATE_CART_GOODS, map, new UpdateCartItemType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Same three-part goods layout as addCartGoods, but built from raw strings, so quantity is
     * copied in without parsing. For example, ("12", "2", null) gives "12:2:0".
     */
    public static final NetRequest modifyCartGoods(String shopId, String goodsId, String quantity, String attributeId, ApiCallback<BaseDataResult<CartModData>> callback) {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(goodsId);
        paramBuilder.append(":");
        paramBuilder.append(quantity);
        paramBuilder.append(":");
        String attrId = "0";
        if (!TextUtils.isEmpty(attributeId)) {
            attrId = attributeId;
        }
        paramBuilder.append(attrId);
        HashMap<String, String> map = new HashMap<>();
        map.put("goods", paramBuilder.toString());
        // Takes shopId directly instead of reading it from a ShopInfo, so the caller needs no
        // ShopInfo object.
        map.put("shop_id", shopId);
        NetRequest request = new TypedNetRequest<>(ApiUrls.MODIFY_CART_GOODS, map, new ModifyCartItemType().getType(), callback);
        request.enqueue();
        return request;
    }
}
