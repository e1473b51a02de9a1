/*
 * Runs a self-rescheduling countdown on the code button. Each message carries the seconds left as
 * a Long. While that value is zero or more, the handler shows it and posts the next value, one
 * lower, a second later. At -1 it restores the prompt and re-enables the button, so a start of 60
 * shows 60 down to 0 before resetting.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final BindPhoneFragment fragment;

    CountdownHandler(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast unboxes a Long. Any other object type throws.
        long diff = (long) message.obj;
        if (diff < 0) {
            this.fragment.getCodeButton.setText("点击获取\n获取验证码");
            this.fragment.getCodeButton.setClickable(true);
        } else {
            this.fragment.getCodeButton.setText("剩余 " + diff + " s");
            Message nextMessage = this.fragment.countdownHandler.obtainMessage();
            nextMessage.obj = Long.valueOf(diff - 1);
            this.fragment.countdownHandler.sendMessageDelayed(nextMessage, 1000);
        }
    }
}
