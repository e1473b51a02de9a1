/*
 * Gson type token that keeps the generic BaseDataResult<OrderInfo> type for OrderApi.createOrder
 * replies.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;

final class CreateOrderResultType extends TypeToken<BaseDataResult<OrderInfo>> {
}
