/*
 * Completion handler for ReleaseService's video upload. A failed upload shows the SDK's error text
 * as a toast, and a successful one calls the service's publish step.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import org.json.JSONObject;

class ReleaseVideoUploadHandler implements com.qiniu.android.storage.UpCompletionHandler {

    final ReleaseService service;

    ReleaseVideoUploadHandler(ReleaseService service) {
        this.service = service;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject resp) {
        if (!info.isOK()){
            ToastUtils.showToast(info.error);
        } else {
            service.publish();
        }
    }

}
