/*
 * Drives the once-per-second countdown label on ForgetPwdStep2Fragment's code button; each message
 * carries the seconds left as a Long in obj.
 */
package com.nordenex.vshopbuyer.login.forgetpwd;

import android.os.Handler;
import android.os.Message;

class ForgetPwdCountdownHandler extends Handler {
    final ForgetPwdStep2Fragment owner;

    ForgetPwdCountdownHandler(ForgetPwdStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starting from 60, the label reads 60 down to 0 over 61 ticks. The message holding -1
        // restores the prompt, makes the button clickable and schedules nothing further, which
        // ends the chain.
        long secondsLeft = (Long) msg.obj;
        if (secondsLeft < 0) {
            owner.getCodeButton.setText("点击获取\n获取验证码");
            owner.getCodeButton.setClickable(true);
            return;
        }
        owner.getCodeButton.setText("剩余 " + secondsLeft + " s");
        Message next = owner.countdownHandler.obtainMessage();
        next.obj = secondsLeft - 1L;
        owner.countdownHandler.sendMessageDelayed(next, 1000);
    }
}
