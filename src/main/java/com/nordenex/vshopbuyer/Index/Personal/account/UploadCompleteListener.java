/*
 * Completion handler for the storage upload in the avatar chain: a failed put is wrapped in an
 * ApiError carrying the response's error text and sent to onError, while a successful one moves on
 * to submitAvatar.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.image.api.ApiError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteListener implements UpCompletionHandler {
    final AvatarUploader uploader;

    UploadCompleteListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (!responseInfo.isOK()) {
            uploader.onError(new ApiError(responseInfo.error));

        } else {
            uploader.submitAvatar();

        }
    }
}
