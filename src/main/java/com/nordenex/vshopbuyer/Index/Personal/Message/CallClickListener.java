/*
 * On a click, opens a new CallDialog over the callback's activity showing the user's phone number,
 * with both button texts set before show; the dialog reaches back through this listener for the
 * number and the activity.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.Model.Receive.Message.UserInfoRY;

class CallClickListener implements View.OnClickListener {
    final UserInfoCallback callback;
    final UserInfoRY userInfo;

    CallClickListener(UserInfoCallback callback, UserInfoRY userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog dialog = new CallDialog(this, callback.activity);
        dialog.setContent(userInfo.phone);
        dialog.setLeftText("取消");
        dialog.setRightText("呼叫");
        dialog.show();
    }
}
