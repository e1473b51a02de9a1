/*
 * A Gson TypeToken capturing BaseDataResult<GoodsList>, the type that getGoodsList parses its shop
 * goods reply into.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;

final class ShopGoodsListType extends TypeToken<BaseDataResult<GoodsList>> {
    public ShopGoodsListType() {
    }
}
