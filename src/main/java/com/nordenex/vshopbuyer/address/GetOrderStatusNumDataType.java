/*
 * Gson type token keeping BaseDataResult<GetOrderStatusNum> so OrderApi.getOrderStatusNum replies
 * parse into the nested data.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.GetOrderStatusNum;

final class GetOrderStatusNumDataType extends TypeToken<BaseDataResult<GetOrderStatusNum>> {
}
