/*
 * Gson type token for BaseDataResult<RecommendList>, used by getRecommendList.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;

final class RecommendListType extends com.google.gson.reflect.TypeToken<BaseDataResult<RecommendList>> {
}
