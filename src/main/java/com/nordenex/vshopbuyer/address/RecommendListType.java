package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;

/**
 * Response shape for getRecommendList: BaseDataResult wrapping RecommendList.
 */
final class RecommendListType extends com.a.a.c.a_2<BaseDataResult<RecommendList>> {
}
