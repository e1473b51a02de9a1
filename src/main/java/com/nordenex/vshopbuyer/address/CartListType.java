package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;

/**
 * Response shape for getCartList: BaseDataResult wrapping CartData.
 */
final class CartListType extends com.a.a.c.a_2<BaseDataResult<CartData>> {
}
