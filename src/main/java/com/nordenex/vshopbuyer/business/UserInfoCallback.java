package com.nordenex.vshopbuyer.business;

import android.net.Uri;

import com.nordenex.vshopbuyer.Model.Receive.Message.UserInfoRY;
import com.nordenex.vshopbuyer.Model.Receive.Message.UserListResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Turns the user-list response into IM user info for the requested id.
 */
class UserInfoCallback extends ApiCallback {
    final UserInfoProviderImpl provider;
    final String userId;

    UserInfoCallback(UserInfoProviderImpl provider, String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object o) {
        handleUserList((UserListResult) o);
    }

    public void handleUserList(UserListResult result) {
        // Uses only the first entry; an empty list leaves the cache as it was, and the nickname
        // comes from the response while the id is the one originally asked for.
        if (result.list == null || result.list.isEmpty()) {
            return;
        }
        UserInfoRY user = result.list.get(0);
        UserInfo info = new UserInfo(userId, user.nickname, Uri.parse(user.avatarM));
        RongIM.getInstance().refreshUserInfoCache(info);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // Failures are only logged, so the IM cache keeps whatever it had for this user.
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDetail());
    }
}
