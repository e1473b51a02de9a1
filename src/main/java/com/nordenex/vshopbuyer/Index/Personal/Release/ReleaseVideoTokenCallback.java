/*
 * Handles the video upload-token reply for ReleaseService. It turns the token into a key through
 * ReleaseService.videoTokenJson, stores it in videoKey, and uploads the service's video file with
 * the token.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class ReleaseVideoTokenCallback extends ApiCallback {

    final ReleaseService service;

    ReleaseVideoTokenCallback(ReleaseService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<VideoUploadToken>) result);
    }

    public void handleResponse(BaseDataResult<VideoUploadToken> result){
        VideoUploadToken info = result.data;
        service.videoKey = ReleaseService.videoTokenJson(info);
        // A null key ends the flow with a failure toast, and no upload starts.
        if (service.videoKey == null) {
            ToastUtils.showToast("发布失败");
        } else {
            service.uploadVideo(info, service.videoFile);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
    }

}
