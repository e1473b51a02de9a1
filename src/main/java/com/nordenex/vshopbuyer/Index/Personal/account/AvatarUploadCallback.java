/*
 * Ties an AvatarUploader run to the account screen. On success it stores the new avatar URLs in
 * the global login and refreshes the pages showing the avatar; on failure it shows the error as a
 * toast. Either way it dismisses the progress dialog that uploadAvatar showed.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.content.Context;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiError;

class AvatarUploadCallback extends AvatarUploader {
    final AccountManageFragment owner;
    final ProgressDialog progressDialog;

    AvatarUploadCallback(AccountManageFragment owner, Context context, String path, ProgressDialog progressDialog) {
        super(context, path);
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ModifyAvatar data) {
        // All three avatar sizes are copied into the current login and written back with setLogin,
        // so later reads of the login, such as refreshAvatar, see the new URLs.
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        login.avatarB = data.avatarB;
        login.avatarM = data.avatarM;
        login.avatarS = data.avatarS;
        AppContext.getInstance().getGlobalValue().setLogin(login);

        //刷新头像
        owner.refreshAccountInfo();

        progressDialog.dismiss();

    }

    @Override
    public void onError(ApiError error) {
        ToastUtils.showToast(error.getDisplayMessage());

        progressDialog.dismiss();
    }
}
