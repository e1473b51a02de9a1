/*
 * Ticks the countdown on the registration code view once per second; each message's obj is the
 * number of seconds left, as a Long.
 */
package com.nordenex.vshopbuyer.login.register;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterStep2Fragment owner;

    RegisterCountdownHandler(RegisterStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starting from 60, the label shows 60 through 0. The message holding -1 restores the
        // prompt, makes the view clickable and schedules nothing further.
        long secondsLeft = (Long) msg.obj;
        if (secondsLeft < 0) {
            owner.getCodeView.setText("点击获取\n获取验证码");
            owner.getCodeView.setClickable(true);
            return;
        }
        owner.getCodeView.setText("剩余 " + secondsLeft + " s");
        Message next = owner.countdownHandler.obtainMessage();
        next.obj = secondsLeft - 1L;
        owner.countdownHandler.sendMessageDelayed(next, 1000);
    }
}
