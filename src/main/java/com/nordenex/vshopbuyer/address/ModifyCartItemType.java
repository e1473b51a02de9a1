/*
 * Gson type token for BaseDataResult<CartModData>, used by modifyCartGoods.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;

final class ModifyCartItemType extends com.google.gson.reflect.TypeToken<BaseDataResult<CartModData>> {
}
