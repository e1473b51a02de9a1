/*
 * One-element list holding userId, so UserInfoProviderImpl can ask the user-list API for a single
 * user.
 */
package com.nordenex.vshopbuyer.business;

import java.util.ArrayList;

class SingleUserIdList extends ArrayList<String> {
    final UserInfoProviderImpl provider;
    final String userId;

    SingleUserIdList(UserInfoProviderImpl provider, String userId) {
        this.provider = provider;
        this.userId = userId;
        add(userId);
    }
}
