package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;

/**
 * Response shape for getCartSummary: BaseDataResult wrapping CartModData.
 */
final class CartModDataType extends com.a.a.c.a_2<BaseDataResult<CartModData>> {
}
