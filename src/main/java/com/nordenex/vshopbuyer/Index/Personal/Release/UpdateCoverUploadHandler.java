/*
 * Completion handler for UpdateService's cover upload.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import org.json.JSONObject;

class UpdateCoverUploadHandler implements com.qiniu.android.storage.UpCompletionHandler {

    final UpdateService service;

    UpdateCoverUploadHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject resp) {
        // On failure the SDK's error text is shown, the notification is removed, and no later step
        // runs.
        if (!info.isOK()){
            ToastUtils.showToast(info.error);
            service.notificationManager.cancel(service.uploadId, 0);
        } else {
            // On success, progress is set to exactly the cover's byte count before the service
            // moves on to its video step.
            service.updateProgress(service.totalBytes, service.coverBytes);
            service.uploadVideo();
        }
    }

}
