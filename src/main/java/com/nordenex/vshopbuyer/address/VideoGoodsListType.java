/*
 * Gson type token for BaseDataResult<VideoGoodsList>, used by getVideoGoodsList.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;

final class VideoGoodsListType extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoGoodsList>> {
}
