package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;

/**
 * Response shape for getCartList: BaseDataResult wrapping CartData.
 */
final class CartListType extends com.google.gson.reflect.TypeToken<BaseDataResult<CartData>> {
}
