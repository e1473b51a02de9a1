/*
 * Receives the result of the nickname update. On success it writes the nickname that was sent into
 * the shared Login, refreshes the personal pages, closes the screen and dismisses the dialog. On
 * failure it defers to the base error handling and dismisses the dialog only, leaving the stored
 * nickname unchanged.
 */
package com.nordenex.vshopbuyer.Index.Personal.nickname;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.GlobalValue;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyInfo;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class NicknameCallback extends ApiCallback {
    final ModifyNicknameFragment fragment;
    final String nickname;
    final ProgressDialog dialog;

    NicknameCallback(ModifyNicknameFragment fragment, String nickname, ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.nickname = nickname;
        this.dialog = dialog;
    }

    /**
     * The response body is not read. The stored value is the nickname captured when the request
     * was sent.
     */
    public void handleSaveSuccess(BaseDataResult<ModifyInfo> modifyInfoBaseDataResult) {
        GlobalValue globalValue = AppContext.getInstance().getGlobalValue();
        Login login = globalValue.getLogin();
        login.nickname = nickname;
        globalValue.setLogin(login);
        fragment.refreshPersonalPages();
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
        // Unchecked cast: a response of any other type throws ClassCastException here.
        handleSaveSuccess((BaseDataResult<ModifyInfo>) o);
    }


}
