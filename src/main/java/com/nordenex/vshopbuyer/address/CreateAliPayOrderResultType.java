/*
 * Gson type token for BaseDataResult<AliPayOrderData>, carrying the generic argument past erasure
 * through getType().
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Payment.AliPayOrderData;

final class CreateAliPayOrderResultType extends com.google.gson.reflect.TypeToken<BaseDataResult<AliPayOrderData>> {
}
