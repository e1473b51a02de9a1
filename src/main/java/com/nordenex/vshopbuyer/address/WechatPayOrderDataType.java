package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.Payment.WechatPayOrderData;

/**
 * Unlike the others, WechatPayOrderData is the argument here without a BaseDataResult wrapper.
 */
final class WechatPayOrderDataType extends com.google.gson.reflect.TypeToken<WechatPayOrderData> {
}
