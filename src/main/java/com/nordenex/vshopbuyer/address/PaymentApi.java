/*
 * Payment calls for two providers: create a provider order from cart items and an address, fetch a
 * provider order by id, report an Alipay client result, and poll payment status by order id. Every
 * call except reportAlipayResult adds trade_type "APP", and each one enqueues a POST
 * TypedNetRequest and returns it at once. The Alipay and WeChat create methods build the same
 * fields and differ only in endpoint and reply type, so the field set exists twice.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Payment.AliPayOrderData;
import com.nordenex.vshopbuyer.Model.Receive.Payment.WechatPayOrderData;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PaymentApi {
	// 支付宝支付
	public static NetRequest createAlipayOrder(ShopInfo shop,
			List<BuyerGoods> cartItemGoodsList, Address address,
			String description, ApiCallback<BaseDataResult<AliPayOrderData>> callback) {
		Type type = new CreateAliPayOrderResultType().getType();

		HashMap<String, String> params = new HashMap<String, String>();
		// Reads enGoodsId and num, not the enId and buyNum used by OrderApi.createOrder; items
		// (g1, 3, 7) and (g2, 1, 0) give "g1:3:7;g2:1:0;".
		String goods = "";
		// each item is encoded as goodsId:count:attributeId;
		for (BuyerGoods goodsInList : cartItemGoodsList) {
			goods += goodsInList.enGoodsId + ":" + goodsInList.num + ":"
					+ goodsInList.attributeId + ";";
		}
		params.put("goods", goods);
		params.put("type", "cart");
		params.put("shop_id", shop.enId);
		// A null description is sent as an empty remarks value rather than left out.
		params.put("remarks", description != null ? description : "");
		// A null shop or address throws NullPointerException here, before the request is created
		// or queued.
		params.put("address_id", address.id);
		params.put("trade_type", "APP");

		NetRequest request = new TypedNetRequest<BaseDataResult<AliPayOrderData>>(
				ApiUrls.ALIPAY_CREATE_ORDER, params, type, callback);
		return request.enqueue();
	}

	/**
	 * Fetches an existing order by id instead of building one from the cart; its callback type is
	 * the same as createAlipayOrder's.
	 */
	public static NetRequest getAlipayOrder(String id,
			ApiCallback<BaseDataResult<AliPayOrderData>> callback) {
		Type type = new AliPayOrderDataType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("trade_type", "APP");

		NetRequest request = new TypedNetRequest<BaseDataResult<AliPayOrderData>>(
				ApiUrls.ALIPAY_ORDER, params, type, callback);
		return request.enqueue();
	}

	/**
	 * Sends the given result and resultStatus strings as they are and, unlike the other calls
	 * here, adds no trade_type; the reply is a plain BaseResult.
	 */
	public static NetRequest reportAlipayResult(String result,
			String resultStatus, ApiCallback<BaseResult> callback) {
		Type type = new PlainResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("result", result);
		params.put("resultStatus", resultStatus);

		NetRequest request = new TypedNetRequest<BaseResult>(
				ApiUrls.ALIPAY_RESULT, params, type, callback);
		return request.enqueue();
	}

	// 微信支付
	public static NetRequest createWechatPayOrder(ShopInfo shop,
			List<BuyerGoods> cartItemGoodsList, Address address,
			String description, ApiCallback<BaseDataResult<WechatPayOrderData>> callback) {
		Type type = new CreateWechatPayOrderResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		// Same goods encoding, null handling and field set as createAlipayOrder; only the endpoint
		// and reply type differ.
		String goods = "";
		// each item is encoded as goodsId:count:attributeId;
		for (BuyerGoods goodsInList : cartItemGoodsList) {
			goods += goodsInList.enGoodsId + ":" + goodsInList.num + ":"
					+ goodsInList.attributeId + ";";
		}
		params.put("goods", goods);
		params.put("type", "cart");
		params.put("shop_id", shop.enId);
		params.put("remarks", description != null ? description : "");
		params.put("address_id", address.id);
		params.put("trade_type", "APP");

		NetRequest request = new TypedNetRequest<BaseDataResult<WechatPayOrderData>>(
				ApiUrls.WECHAT_CREATE_ORDER, params, type, callback);
		return request.enqueue();
	}

	public static NetRequest getWechatPayOrder(String id,
			ApiCallback<BaseDataResult<WechatPayOrderData>> callback) {
		Type type = new WechatPayOrderDataType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("trade_type", "APP");

		NetRequest request = new TypedNetRequest<BaseDataResult<WechatPayOrderData>>(
				ApiUrls.WECHAT_ORDER, params, type, callback);
		return request.enqueue();
	}

	/**
	 * The id goes under "order_id", not "id" as in the other lookups here; any reply status other
	 * than 1 reaches the caller through onErrorResponse.
	 */
	public static NetRequest getPayStatus(String orderId, ApiCallback<BaseResult> callback) {
		Type type = new PlainResultType().getType();

		HashMap<String, String> params = new HashMap<>();
		params.put("order_id", orderId);
		params.put("trade_type", "APP");

		NetRequest request = new TypedNetRequest<BaseResult>(ApiUrls.PAY_STATUS, params, type, callback);
		return request.enqueue();
	}
}
