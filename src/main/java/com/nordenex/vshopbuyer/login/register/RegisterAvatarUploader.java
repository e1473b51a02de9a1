/*
 * Adapts AvatarUploader to registration. When the base class reaches submitAvatar, this override
 * sends nothing itself and reports success with a null result, which passes control to
 * RegisterStep3Fragment.submitProfile. That method then passes the uploader object into the
 * profile request. Upload errors are shown as a toast and close the owner's loading dialog.
 */
package com.nordenex.vshopbuyer.login.register;

import android.content.Context;

import com.nordenex.vshopbuyer.Index.Personal.account.AvatarUploader;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RegisterAvatarUploader extends AvatarUploader {
    final RegisterStep3Fragment owner;

    RegisterAvatarUploader(RegisterStep3Fragment owner, Context context, String selectedPath) {
        super(context, selectedPath);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ModifyAvatar avatar) {
        owner.submitProfile();
    }

    @Override
    public void onError(ApiError error) {
        ToastUtils.showToast(error.getMessage());
        owner.loadingDialog.dismiss();
    }

    @Override
    protected void submitAvatar() {
        onSuccess((ModifyAvatar) null);
    }
}
