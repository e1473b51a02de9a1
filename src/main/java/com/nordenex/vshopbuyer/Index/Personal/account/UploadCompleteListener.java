package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.image.api.ApiError;
import com.qiniu.android.b.r;
import com.qiniu.android.c.o;

import org.json.JSONObject;

/**
 * Result of the file upload: success moves on to submitting the avatar, failure is reported as an
 * ApiError.
 */
class UploadCompleteListener implements o {
    final AvatarUploader uploader;

    UploadCompleteListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void a(String s, r responseInfo, JSONObject jsonObject) {
        if (!responseInfo.d()) {
            uploader.onError(new ApiError(responseInfo.o));

        } else {
            uploader.submitAvatar();

        }
    }
}
