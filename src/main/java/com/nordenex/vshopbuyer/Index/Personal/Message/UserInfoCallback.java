/*
 * Receives the user-list reply for the conversation target and, when it holds a user, adds a call
 * button to the activity's title bar wired to a CallClickListener for that user. Errors are only
 * logged, so in that case the button is never added.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import com.nordenex.vshopbuyer.Model.Receive.Message.UserInfoRY;
import com.nordenex.vshopbuyer.Model.Receive.Message.UserListResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.Library.util.Logger;

class UserInfoCallback extends ApiCallback {
    final ConversationActivity activity;

    UserInfoCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // onResponse expects a UserListResult; any other type throws ClassCastException here.
        UserListResult result = (UserListResult) response;
        showUserInfo(result);
    }

    public void showUserInfo(UserListResult result) {
        // Uses only the first user; with none found, no call button is added.
        if (result.list == null || result.list.isEmpty()) {
            return;
        }
        final UserInfoRY userInfo = result.list.get(0);
        activity.actionBar.setBtnRightText("拨打电话");
        activity.actionBar.setBtnRightOnClickListenet(new CallClickListener(this, userInfo));
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDetail());
    }
}
