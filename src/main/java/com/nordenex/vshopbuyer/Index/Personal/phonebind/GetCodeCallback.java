/*
 * Handles the verification-code request. On success it saves the current time under "getCodeTime"
 * so a reopened page can resume the countdown. It then starts the countdown at 60, disables the
 * code button and dismisses the dialog. On failure it shows a retry prompt, re-enables the button
 * and dismisses the dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.os.Message;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class GetCodeCallback extends ApiCallback {
    final BindPhoneFragment bindFragment;

    GetCodeCallback(BindPhoneFragment fragment) {
        super();
        this.bindFragment = fragment;
    }

    public void handleGetCodeSuccess(BaseResult baseResult) {
        PreferenceUtils.putLong("getCodeTime", new Date().getTime());
        Message message = this.bindFragment.countdownHandler.obtainMessage();
        // Boxed as Long because CountdownHandler unboxes message.obj as a long.
        message.obj = Long.valueOf(60);
        this.bindFragment.countdownHandler.sendMessage(message);
        this.bindFragment.getCodeButton.setClickable(false);
        this.bindFragment.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        this.bindFragment.getCodeButton.setText("获取失败\n点击重试");
        this.bindFragment.getCodeButton.setClickable(true);
        this.bindFragment.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Object o) {
        handleGetCodeSuccess((BaseResult) o);
    }

}
