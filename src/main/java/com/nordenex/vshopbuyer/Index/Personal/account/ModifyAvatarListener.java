/*
 * Final step of the avatar upload chain: turns the avatar endpoint's reply into a call to the
 * uploader's onSuccess or onError hook.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class ModifyAvatarListener extends ApiCallback {
    final AvatarUploader uploader;

    ModifyAvatarListener(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(Object response) {
        // The unchecked cast holds because submitAvatar builds the request with the
        // BaseDataResult<ModifyAvatar> type token.
        BaseDataResult<ModifyAvatar> result = (BaseDataResult<ModifyAvatar>) response;
        onModifyAvatarReceived(result);
    }

    public void onModifyAvatarReceived(BaseDataResult<ModifyAvatar> response) {
        uploader.onSuccess(response.data);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // The uploader is told first, then the error code and message are logged.
        uploader.onError(error);

        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage());
    }
}
