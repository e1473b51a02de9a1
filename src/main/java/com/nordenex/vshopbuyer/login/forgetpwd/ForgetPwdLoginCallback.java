/*
 * Completes password recovery: a successful reset reply carries a Login, which is announced
 * through LoginFragment and posted to the app's global value, and then the back stack is popped
 * through the login page. On an error it only does the base handling and dismisses the loading
 * dialog.
 */
package com.nordenex.vshopbuyer.login.forgetpwd;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.login.LoginFragment;

class ForgetPwdLoginCallback extends ApiCallback {
    final ForgetPwdStep2Fragment owner;

    ForgetPwdLoginCallback(ForgetPwdStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the reset request returns BaseDataResult<Login>; any other type fails
        // here with a ClassCastException.
        onLoginSuccess((BaseDataResult<Login>) response);
    }


    public void onLoginSuccess(BaseDataResult<Login> result) {
        Login user = result.data;
        LoginFragment.notifyLoginSuccess(owner.activity, owner.getView().getHandler(), user);
        AppContext.getInstance().getGlobalValue().loginPost(user);
        owner.popThroughPage(LoginFragment.TAG);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError ex) {
        super.onErrorResponse(ex);
        owner.loadingDialog.dismiss();
    }
}
