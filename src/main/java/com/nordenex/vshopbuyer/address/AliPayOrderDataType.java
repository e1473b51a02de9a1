package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Payment.AliPayOrderData;

/**
 * Same generic argument as CreateAliPayOrderResultType: BaseDataResult wrapping AliPayOrderData.
 */
final class AliPayOrderDataType extends com.google.gson.reflect.TypeToken<BaseDataResult<AliPayOrderData>> {
}
