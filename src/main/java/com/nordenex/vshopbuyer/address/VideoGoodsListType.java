package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;

/**
 * Response shape for getVideoGoodsList: BaseDataResult wrapping VideoGoodsList.
 */
final class VideoGoodsListType extends com.a.a.c.a_2<BaseDataResult<VideoGoodsList>> {
}
