package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.net.api.ApiCallback;
import com.nordenex.vshopbuyer.net.api.ApiError;

/**
 * Receives the submit response and passes the avatar data to the uploader's onSuccess.
 */
class ModifyAvatarListener extends ApiCallback {
    final AvatarUploader uploader;

    ModifyAvatarListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<ModifyAvatar> result = (BaseDataResult<ModifyAvatar>) response;
        onModifyAvatarReceived(result);
    }

    public void onModifyAvatarReceived(BaseDataResult<ModifyAvatar> response) {
        uploader.onSuccess(response.data);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        uploader.onError(error);

        c.e.b.b.f.b(error.getCode() + " " + error.getMessage());
    }
}
