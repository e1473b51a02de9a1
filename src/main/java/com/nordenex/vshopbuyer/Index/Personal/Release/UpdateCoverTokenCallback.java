/*
 * Handles the cover upload-token reply for UpdateService. The first returned token is turned into
 * a key, and if that succeeds the cover file upload starts with that token. Failures show a toast
 * and remove the upload notification.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.ImageUploadtoken;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;

class UpdateCoverTokenCallback extends ApiCallback {

    final UpdateService service;

    UpdateCoverTokenCallback(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<List<ImageUploadtoken>>) result);
    }

    public void handleResponse(BaseDataResult<List<ImageUploadtoken>> result){
        // Only the first token is used. data must be non-null, since size() is called on it.
        if (result.data.size() != 0) {
            service.coverKey = UpdateService.coverTokenJson(result.data.get(0));
            if (service.coverKey != null) {
                service.uploadCoverFile(result.data.get(0));
                return;
            }
        }
        // Reached when the list is empty or the key is null. A request error below also removes
        // the notification.
        ToastUtils.showToast("修改失败");
        service.notificationManager.cancel(service.uploadId, 0);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        service.notificationManager.cancel(service.uploadId, 0);
    }

}
