/*
 * Second step of the fragment's load chain, run after the video info arrives. It receives the
 * goods list, appends it to the fragment's goodsList and then starts the comment request, so
 * comments load only after goods succeed. Errors open the retry dialog and are logged.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoGoodsList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class GoodsCallback extends ApiCallback {
    final VideoDetailFragment owner;

    GoodsCallback(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onGoodsLoaded((BaseDataResult<VideoGoodsList>) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.showLoadError(error.getErrorMsg());
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMsg());
    }

    public void onGoodsLoaded(BaseDataResult<VideoGoodsList> result) {
        final VideoGoodsList data = result.data;
        owner.goodsList.addAll(data.list);
        owner.loadComments();
    }
}
