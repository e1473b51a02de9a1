/*
 * Handles the reply to a registration code request. Success records the send time under the
 * "getCodeTime" preference, which password recovery also uses, starts RegisterCountdownHandler at
 * 60 and locks the code view. Failure shows a retry label and unlocks the view. Both outcomes
 * close the owner's loading dialog.
 */
package com.nordenex.vshopbuyer.login.register;

import android.os.Message;

import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class RegisterCodeCallback extends ApiCallback {
    final RegisterStep2Fragment owner;

    RegisterCodeCallback(RegisterStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        PreferenceUtils.putLong("getCodeTime", new Date().getTime());
        Message msg = owner.countdownHandler.obtainMessage();
        msg.obj = 60L;
        owner.countdownHandler.sendMessage(msg);
        owner.getCodeView.setClickable(false);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError ex) {
        super.onErrorResponse(ex);
        owner.getCodeView.setText("获取失败\n点击重试");
        owner.getCodeView.setClickable(true);
        owner.loadingDialog.dismiss();
    }
}
