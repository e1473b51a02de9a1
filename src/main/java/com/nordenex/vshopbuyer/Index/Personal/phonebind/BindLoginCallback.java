/*
 * Handles the phone-binding result for BindPhoneFragment. On success and on failure it re-enables
 * the submit button that submitBind disabled, and it dismisses the fragment's shared loading
 * dialog. On success it also stores the access token from the returned Login and asks the fragment
 * to refresh and return to the account page.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class BindLoginCallback extends ApiCallback {
    final BindPhoneFragment bindFragment;

    BindLoginCallback(BindPhoneFragment fragment) {
        super();
        this.bindFragment = fragment;
    }

    public void handleBindSuccess(BaseDataResult<Login> result) {
        this.bindFragment.submitButton.setClickable(true);
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        // Only the token is taken from the response. The rest of the stored Login is kept.
        login.accessToken = result.data.accessToken;
        AppContext.getInstance().getGlobalValue().setLogin(login);
        this.bindFragment.loadingDialog.dismiss();
        // Runs after the dialog is dismissed, because refreshPreviousPage pops this page off.
        this.bindFragment.refreshPreviousPage();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        this.bindFragment.submitButton.setClickable(true);
        this.bindFragment.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Object o) {
        handleBindSuccess((BaseDataResult<Login>) o);
    }


}
