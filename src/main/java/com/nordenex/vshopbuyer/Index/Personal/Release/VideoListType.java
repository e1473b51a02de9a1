/*
 * Gson TypeToken subclass carrying BaseDataResult<MyVideoList> for the first page of videos. The
 * fragment field only keeps the constructor argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;

class VideoListType extends com.google.gson.reflect.TypeToken<BaseDataResult<MyVideoList>> {

    final IndexFragment fragment;

    VideoListType(IndexFragment fragment) {
        this.fragment = fragment;
    }

}
