package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;

/**
 * Response shape for getGoodsList: BaseDataResult wrapping GoodsList.
 */
final class GoodsListType extends com.a.a.c.a_2<BaseDataResult<GoodsList>> {
}
