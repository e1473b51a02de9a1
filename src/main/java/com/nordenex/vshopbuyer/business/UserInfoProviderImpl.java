/*
 * Supplies IM user profiles lazily. Each lookup returns null at once and starts a one-user
 * request, whose UserInfoCallback later refreshes the IM library's user cache.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.address.MessageApi;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoProviderImpl implements RongIM.UserInfoProvider {
    final IMCenter center;

    UserInfoProviderImpl(IMCenter center) {
        this.center = center;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        MessageApi.getUserList(new SingleUserIdList(this, userId), new UserInfoCallback(this, userId));
        return null;
    }
}
