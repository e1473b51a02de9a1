/*
 * Gson TypeToken subclass carrying BaseDataResult<VideoInfo>. EditVideoFragment.loadVideoInfo
 * passes it so the details reply is parsed into that type.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;

class VideoInfoType extends com.google.gson.reflect.TypeToken<BaseDataResult<VideoInfo>> {

    final EditVideoFragment fragment;

    VideoInfoType(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

}
