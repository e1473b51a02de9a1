/*
 * Handles the reply to a password-recovery code request for ForgetPwdStep2Fragment. On success it
 * stores the send time under the "getCodeTime" preference, starts the owner's countdown handler at
 * 60 seconds and locks the code button. On failure it shows a retry label and unlocks the button.
 * Both paths dismiss the loading dialog that the fragment shows before sending.
 */
package com.nordenex.vshopbuyer.login.forgetpwd;

import android.os.Message;

import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class ForgetPwdCodeCallback extends ApiCallback {
    final ForgetPwdStep2Fragment owner;

    ForgetPwdCodeCallback(ForgetPwdStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onCodeSent((BaseResult) response);
    }

    /**
     * 验证码发送成功
     *
     * @param result 返回结果
     */
    public void onCodeSent(BaseResult result) {
        PreferenceUtils.putLong("getCodeTime", new Date().getTime());
        Message msg = owner.countdownHandler.obtainMessage();
        msg.obj = 60L;
        owner.countdownHandler.sendMessage(msg);
        owner.getCodeButton.setClickable(false);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError e) {
        super.onErrorResponse(e);
        owner.getCodeButton.setText("获取失败\n点击重试");
        owner.getCodeButton.setClickable(true);
        owner.loadingDialog.dismiss();
    }
}
