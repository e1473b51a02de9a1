/*
 * On a successful registration reply, it opens RegisterStep3Fragment with the returned Login,
 * reports the new account id to AdTracker and closes the loading dialog. The Login reaches the
 * next screen through that fragment's arguments. On an error it does the base handling and closes
 * the dialog.
 */
package com.nordenex.vshopbuyer.login.register;

import com.nordenex.vshopbuyer.business.AdTracker;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RegisterLoginCallback extends ApiCallback {

    final RegisterStep2Fragment owner;

    RegisterLoginCallback(RegisterStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onRegisterSuccess((BaseDataResult<Login>) response);
    }


    public void onRegisterSuccess(BaseDataResult<Login> result) {
        Login login = result.data;
        owner.showFragment(RegisterStep3Fragment.newInstance(login));
        AdTracker.trackRegister(login.id);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError ex) {
        super.onErrorResponse(ex);
        owner.loadingDialog.dismiss();
    }
}
