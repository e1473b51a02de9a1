package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

import org.json.JSONObject;

/**
 * Completion handler for the release video upload; the next step runs only on success.
 */
class ReleaseVideoUploadHandler implements com.qiniu.android.c.o {

    final ReleaseService service;

    ReleaseVideoUploadHandler(ReleaseService service) {
        this.service = service;
    }

    @Override
    public void a(String key, com.qiniu.android.b.r info, JSONObject resp) {
        if (!info.d()){
            // On failure the upload info's message is shown and the release stops here.
            ToastUtils.showToast(info.o);
        } else {
            service.publish();
        }
    }

}
