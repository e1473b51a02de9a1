package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;

/**
 * Response shape for addCartGoods: BaseDataResult wrapping CartModData.
 */
final class AddCartItemType extends com.a.a.c.a_2<BaseDataResult<CartModData>> {
}
