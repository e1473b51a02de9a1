/*
 * A Gson TypeToken holding BaseDataResult<Goods>; getGoodsInfo passes its getType() so the reply
 * parses into that type.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;

final class GoodsInfoType extends TypeToken<BaseDataResult<Goods>>
{
    public GoodsInfoType()
    {
    }
}
