/*
 * Runs when the cover upload ends. A failure shows the upload's error text and ends the chain
 * there. A success marks the cover's bytes as sent and moves on to the video token request, so the
 * video step follows the cover.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import org.json.JSONObject;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

class ReleaseCoverUploadHandler implements UpCompletionHandler
    {
        final ReleaseService service;

        ReleaseCoverUploadHandler(ReleaseService service)
        {
            this.service = service;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response)
        {
            if (!info.isOK())
            {
                ToastUtils.showToast(info.error);
                return;
            }
            // For example, a 200000-byte cover in a 5000000-byte total shows 200000 of 5000000.
            service.setProgress(service.totalBytes, service.coverBytes);
            service.requestVideoToken();
        }
    }
