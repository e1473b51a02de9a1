/*
 * Fills the edit screen from the video details reply. Title and description go to their text
 * views, the video URL is kept for playback, and the cover URL is loaded into the cover view
 * before the progress view hides. On error the progress view shows the error description, and the
 * code, message and description are logged.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class VideoInfoCallback extends ApiCallback {

    final EditVideoFragment fragment;

    VideoInfoCallback(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<VideoInfo>) result);
    }

    public void handleResponse(BaseDataResult<VideoInfo> result){
        VideoInfo video = result.data;

        fragment.titleView.setText(video.title);
        fragment.descriptionView.setText(video.description);
        fragment.videoUrl = video.videoUrl;
        // coverPath now holds a remote URL. It changes to a local file path only if the user picks
        // a new cover.
        fragment.coverPath = video.coverB;
        fragment.loadCover();
        fragment.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        fragment.progressView.showError(error.getDescription());
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDescription());
    }

}
