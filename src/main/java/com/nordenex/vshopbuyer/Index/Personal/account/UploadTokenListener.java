/*
 * First callback of the avatar upload chain: it stores the token response on the uploader and
 * starts the file upload, or reports the failure.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.AvatarUploadToken;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UploadTokenListener extends ApiCallback {
    final AvatarUploader uploader;

    UploadTokenListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<AvatarUploadToken> result = (BaseDataResult<AvatarUploadToken>) response;
        onTokenReceived(result);
    }

    public void onTokenReceived(BaseDataResult<AvatarUploadToken> response) {
        AvatarUploadToken data = response.data;

        // These fields must be set before uploadFile, which reads fileKey and uploadToken; host is
        // kept for the later submitAvatar call.
        uploader.fileKey = data.fileKey;
        uploader.uploadToken = data.uptoken;
        uploader.host = data.host;

        uploader.uploadFile();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // An error stops the chain here, since uploadFile is never called.
        uploader.onError(error);

        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage());
    }
}
