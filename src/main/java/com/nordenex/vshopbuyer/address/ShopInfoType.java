/*
 * Gson type token for BaseDataResult<ShopInfo>, used by getShopInfo.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;

final class ShopInfoType extends com.google.gson.reflect.TypeToken<BaseDataResult<ShopInfo>> {
}
