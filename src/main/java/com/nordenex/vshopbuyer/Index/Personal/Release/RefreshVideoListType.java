/*
 * Gson TypeToken subclass carrying BaseDataResult<MyVideoList> for parsing a refreshed page. The
 * fragment field only keeps the constructor argument.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;

class RefreshVideoListType extends com.google.gson.reflect.TypeToken<BaseDataResult<MyVideoList>> {

    final IndexFragment fragment;

    RefreshVideoListType(IndexFragment fragment) {
        this.fragment = fragment;
    }

}
