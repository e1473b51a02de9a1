/*
 * Finishes registration once the profile update replies. It copies the returned avatarB, avatarM,
 * avatarS and nickname into the owner's Login. It then announces the login through LoginFragment,
 * posts it to the global value and pops the back stack through the login page. On an error it does
 * the base handling and closes the loading dialog.
 */
package com.nordenex.vshopbuyer.login.register;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.login.LoginFragment;

class RegisterAvatarModifyCallback extends ApiCallback {
    final RegisterStep3Fragment owner;

    RegisterAvatarModifyCallback(RegisterStep3Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onAvatarModifySuccess((BaseDataResult<ModifyAvatar>) response);
    }

    public void onAvatarModifySuccess(BaseDataResult<ModifyAvatar> result) {
        ModifyAvatar avatar = result.data;
        // When the reply has no data, the Login keeps the values it had from registration, and the
        // same finish sequence still runs.
        if (avatar != null) {
            owner.login.avatarB = avatar.avatarB;
            owner.login.avatarM = avatar.avatarM;
            owner.login.avatarS = avatar.avatarS;
            owner.login.nickname = avatar.nickname;
        }
        LoginFragment.notifyLoginSuccess(owner.activity, owner.getView()
                .getHandler(),owner.login);
        AppContext.getInstance().getGlobalValue().loginPost(owner.login);
        owner.popThroughPage(LoginFragment.TAG);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError ex) {
        super.onErrorResponse(ex);
        owner.loadingDialog.dismiss();
    }
}
