/*
 * First step of the load chain started by loadVideoInfo. It stores the returned video info on the
 * fragment, where loadGoods, loadComments and bindView read it, and then requests the goods. On
 * failure the retry dialog offers to restart from this step.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class InfoCallback extends ApiCallback {
    final VideoDetailFragment owner;

    InfoCallback(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onInfoLoaded((BaseDataResult<VideoInfo>) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.showLoadError(error.getErrorMsg());
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMsg());
    }

    public void onInfoLoaded(BaseDataResult<VideoInfo> result) {
        owner.videoInfo = result.data;
        owner.loadGoods();
    }
}
