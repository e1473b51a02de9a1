/*
 * Gson TypeToken subclass carrying BaseDataResult<MyVideoList> for parsing a page of videos. The
 * fragment field only keeps the constructor argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;

class LoadMoreVideoListType extends com.google.gson.reflect.TypeToken<BaseDataResult<MyVideoList>> {

    final IndexFragment fragment;

    LoadMoreVideoListType(IndexFragment fragment) {
        this.fragment = fragment;
    }

}
