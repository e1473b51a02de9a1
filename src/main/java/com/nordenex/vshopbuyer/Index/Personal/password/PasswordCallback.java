/*
 * Receives the result of the password change. On success it copies the access token from the
 * returned data into the shared Login, closes the screen and dismisses the dialog. On failure it
 * runs the base error handling and only dismisses the dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.password;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.GlobalValue;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyInfo;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class PasswordCallback extends ApiCallback {
    final ModifyPasswordFragment fragment;
    final ProgressDialog dialog;

    PasswordCallback(ModifyPasswordFragment fragment, ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleModifySuccess(BaseDataResult<ModifyInfo> modifyInfoBaseDataResult) {
        // Assumes the result carries non-null data. A missing data field would throw when the
        // token is read.
        ModifyInfo modifyInfo = modifyInfoBaseDataResult.data;
        GlobalValue globalValue = AppContext.getInstance().getGlobalValue();
        Login login = globalValue.getLogin();
        // Only the access token is replaced. All other Login fields stay as they were.
        login.accessToken = modifyInfo.accessToken;
        globalValue.setLogin(login);
        fragment.exitActivity();
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        this.dialog.dismiss();
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast: any other response type throws ClassCastException.
        handleModifySuccess((BaseDataResult<ModifyInfo>) o);
    }


}
