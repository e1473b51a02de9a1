/*
 * Gson type token for BaseDataResult<VideoInfo>, used by getVideoInfo.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;

final class VideoInfoType extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoInfo>> {
}
