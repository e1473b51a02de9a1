/*
 * Gson type token for BaseDataResult<WechatPayOrderData>, so getType() returns the full
 * parameterized type rather than the raw class.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Payment.WechatPayOrderData;

final class CreateWechatPayOrderResultType extends com.google.gson.reflect.TypeToken<BaseDataResult<WechatPayOrderData>> {
}
