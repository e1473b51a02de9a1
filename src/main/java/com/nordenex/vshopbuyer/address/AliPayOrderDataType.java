package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Payment.AliPayOrderData;

/**
 * Same generic argument as AliPayOrderResultType: BaseDataResult wrapping AliPayOrderData.
 */
final class AliPayOrderDataType extends com.a.a.c.a_2<BaseDataResult<AliPayOrderData>> {
}
