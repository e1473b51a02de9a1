/*
 * Captures BaseDataResult<CollectList> as a Gson TypeToken so that getCollectList's reply can be
 * parsed into that generic type.
 */
package com.nordenex.vshopbuyer.address;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;

final class CollectListType extends TypeToken<BaseDataResult<CollectList>> {
    public CollectListType() {
    }
}
