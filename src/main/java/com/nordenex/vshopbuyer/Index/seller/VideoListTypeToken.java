/*
 * Gson type token for a BaseDataResult wrapping GetUserVideoList, used for each load-more page
 * request.
 */
package com.nordenex.vshopbuyer.Index.seller;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.GetUserVideoList;

class VideoListTypeToken extends TypeToken<BaseDataResult<GetUserVideoList>>
{
    final SellerFragment fragment;

    VideoListTypeToken(SellerFragment fragment) {
        this.fragment = fragment;
    }
}
