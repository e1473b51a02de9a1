/*
 * Completion handler for UpdateService's video upload. A failed upload shows the SDK's error text
 * and cancels the upload notification, while a successful one moves the service on to its update
 * request.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import org.json.JSONObject;

class UpdateVideoUploadHandler implements com.qiniu.android.storage.UpCompletionHandler {

    final UpdateService service;

    UpdateVideoUploadHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject resp) {
        if (!info.isOK()){
            ToastUtils.showToast(info.error);
            service.notificationManager.cancel(service.uploadId, 0);
        } else {
            service.submitUpdate();
        }
    }

}
