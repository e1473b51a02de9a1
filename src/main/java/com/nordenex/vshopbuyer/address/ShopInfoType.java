package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;

/**
 * Response shape for getShopInfo: BaseDataResult wrapping ShopInfo.
 */
final class ShopInfoType extends com.a.a.c.a_2<BaseDataResult<ShopInfo>> {
}
