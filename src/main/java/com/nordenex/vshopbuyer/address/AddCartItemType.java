/*
 * Captures BaseDataResult<CartModData> as a Gson type token, so getType() keeps the generic
 * argument for addCartGoods.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;

final class AddCartItemType extends com.google.gson.reflect.TypeToken<BaseDataResult<CartModData>> {
}
