package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import org.json.JSONObject;

/**
 * After a successful video upload it submits the update request.
 */
class UpdateVideoUploadHandler implements com.qiniu.android.c.o {

    final UpdateService service;

    UpdateVideoUploadHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void a(String key, com.qiniu.android.b.r info, JSONObject resp) {
        if (!info.d()){
            ToastUtils.showToast(info.o);
            service.notificationManager.cancel(service.uploadId, 0);
        } else {
            // The update is submitted only after the upload succeeds.
            service.submitUpdate();
        }
    }

}
