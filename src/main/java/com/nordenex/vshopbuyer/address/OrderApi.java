/*
 * Buyer order calls: create an order from cart items, fetch one order, fetch per-status counts,
 * and cancel, confirm or delete by id. Each method fills its fields, takes the reply type from a
 * matching TypeToken, and enqueues a POST TypedNetRequest, returning the NetRequest at once.
 * Results arrive only through the ApiCallback; a reply whose status is not 1 reaches
 * onErrorResponse instead of onResponse.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.GetOrderStatusNum;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class OrderApi {
	public static NetRequest createOrder(ShopInfo shopInfo, List<BuyerGoods> cartItemGoodsList,
			ApiCallback<BaseDataResult<OrderInfo>> callback) {
		Type type = new CreateOrderResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		// Items are appended in list order: for (a, 2, 5) and (b, 1, 0) the value is
		// "a:2:5;b:1:0;", and an empty list sends an empty string. A null list or shopInfo throws
		// NullPointerException before any request is created.
		String goods = "";
		// each item is encoded as id:count:attributeId;
		for (BuyerGoods goodsInList : cartItemGoodsList) {
			goods += goodsInList.enId + ":" + goodsInList.buyNum + ":"
					+ goodsInList.attributeId + ";";
		}
		params.put("goods", goods);
		params.put("shop_id", shopInfo.enId);
		params.put("trade_type","APP");

		NetRequest request = new TypedNetRequest<BaseDataResult<OrderInfo>>(
				ApiUrls.CREATE_ORDER, params, type,
				callback);
		return request.enqueue();
	}

	public static NetRequest getOrderInfo(String id,
			ApiCallback<BaseDataResult<OrderInfo>> callback) {
		Type type = new OrderInfoDataType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);

		NetRequest request = new TypedNetRequest<BaseDataResult<OrderInfo>>(
				ApiUrls.ORDER_INFO, params, type, callback);
		return request.enqueue();
	}

	public static NetRequest getOrderStatusNum(
			ApiCallback<BaseDataResult<GetOrderStatusNum>> callback) {
		Type type = new GetOrderStatusNumDataType().getType();

		// This constructor passes no map, so params is null and the body carries only what
		// buildParams adds itself.
		NetRequest request = new TypedNetRequest<BaseDataResult<GetOrderStatusNum>>(
				ApiUrls.ORDER_STATUS_NUM, type, callback);
		return request.enqueue();
	}

	/**
	 * cancelOrder, confirmOrder and deleteOrder differ only in endpoint and TypeToken; each sends
	 * the order id under "id" and gets a plain BaseResult.
	 */
	public static NetRequest cancelOrder(String id, ApiCallback<BaseResult> callback) {
		Type type = new CancelOrderResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);

		NetRequest request = new TypedNetRequest<BaseResult>(
				ApiUrls.CANCEL_ORDER, params, type, callback);
		return request.enqueue();
	}

	public static NetRequest confirmOrder(String id, ApiCallback<BaseResult> callback) {
		Type type = new ConfirmOrderResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);

		NetRequest request = new TypedNetRequest<BaseResult>(
				ApiUrls.CONFIRM_ORDER, params, type, callback);
		return request.enqueue();
	}

	public static NetRequest deleteOrder(String id, ApiCallback<BaseResult> callback) {
		Type type = new DeleteOrderResultType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);

		NetRequest request = new TypedNetRequest<BaseResult>(
				ApiUrls.DELETE_ORDER, params, type, callback);
		return request.enqueue();
	}

}
