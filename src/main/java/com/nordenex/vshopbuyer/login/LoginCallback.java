/*
 * Receives the result of a phone or social login started by LoginFragment. On success it records
 * the Login through notifyLoginSuccess, closes the activity, passes the same data to loginPost and
 * hides the loading dialog. On error it runs the base handling first and then hides the dialog.
 */
package com.nordenex.vshopbuyer.login;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class LoginCallback
        extends ApiCallback<BaseDataResult<Login>> {
    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(BaseDataResult<Login> result) {
        // result.data is used without a null check, and notifyLoginSuccess stores it globally as is.
        Login data = result.data;
        LoginFragment.notifyLoginSuccess(this.fragment.activity, this.fragment.getView().getHandler(), data);
        this.fragment.exitActivity();
        AppContext.getInstance().getGlobalValue().loginPost(data);
        this.fragment.loadingDialog.hide();
    }

    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        this.fragment.loadingDialog.hide();
    }
}
