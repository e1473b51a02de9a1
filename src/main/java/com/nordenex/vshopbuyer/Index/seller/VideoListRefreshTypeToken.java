/*
 * Gson type token for a BaseDataResult wrapping GetUserVideoList, used for the first-page video
 * request.
 */
package com.nordenex.vshopbuyer.Index.seller;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.GetUserVideoList;

class VideoListRefreshTypeToken extends TypeToken<BaseDataResult<GetUserVideoList>>
{
    final SellerFragment fragment;

    VideoListRefreshTypeToken(SellerFragment fragment) {
        this.fragment = fragment;
    }
}
