/*
 * Handles the video upload-token reply for UpdateService. The token becomes a key through
 * UpdateService.videoTokenJson, and if a key results, the service's video file upload starts with
 * the token. A request error cancels the upload notification.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.VideoUploadToken;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UpdateVideoTokenCallback extends ApiCallback {

    final UpdateService service;

    UpdateVideoTokenCallback(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<VideoUploadToken>) result);
    }

    public void handleResponse(BaseDataResult<VideoUploadToken> result){
        VideoUploadToken info = result.data;
        service.videoKey = UpdateService.videoTokenJson(info);
        // A null key shows a failure toast and cancels the notification, and no upload starts.
        if (service.videoKey == null) {
            ToastUtils.showToast("修改失败");
            service.notificationManager.cancel(service.uploadId, 0);
        } else {
            service.uploadVideoFile(info, service.videoFile);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        service.notificationManager.cancel(service.uploadId, 0);
    }

}
