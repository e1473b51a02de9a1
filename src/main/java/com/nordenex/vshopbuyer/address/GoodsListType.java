/*
 * Gson type token for BaseDataResult<GoodsList>, used by getGoodsList.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;

final class GoodsListType extends com.google.gson.reflect.TypeToken<BaseDataResult<GoodsList>> {
}
