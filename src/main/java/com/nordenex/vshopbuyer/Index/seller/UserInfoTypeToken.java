/*
 * Gson type token for a BaseDataResult wrapping UserInfo, used to parse the user info reply.
 */
package com.nordenex.vshopbuyer.Index.seller;

import com.google.gson.reflect.TypeToken;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.User.UserInfo;

class UserInfoTypeToken extends TypeToken<BaseDataResult<UserInfo>>
{
    final SellerFragment fragment;

    UserInfoTypeToken(SellerFragment fragment) {
        this.fragment = fragment;
    }
}
