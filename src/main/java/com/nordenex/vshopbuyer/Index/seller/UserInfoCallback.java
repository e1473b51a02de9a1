/*
 * Handles the user info reply for SellerFragment. It stores the result in the fragment and fills
 * in the header's counts, nickname, level, avatar and VIP badge. Errors are left to the base
 * class.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.view.View;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.User.UserInfo;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UserInfoCallback extends ApiCallback
{
    final SellerFragment fragment;

    UserInfoCallback(SellerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        applyUserInfo((BaseDataResult<UserInfo>) response);
    }

    public void applyUserInfo(BaseDataResult<UserInfo> result)
    {
        // This stores userInfo, which onLoadMore and the share popup need later.
        fragment.userInfo = result.data;
        // videoNum and likes are passed directly to setText, so they must be text values. An int
        // would be treated as a resource id.
        fragment.videoCountView.setText(fragment.userInfo.videoNum);
        fragment.likesView.setText(fragment.userInfo.likes);
        fragment.nickNameView.setText(fragment.userInfo.nickname);
        fragment.levelView.setText(fragment.userInfo.levelTitle);
        ImageLoaderHelper.getInstance().displayImage(fragment.userInfo.avatarB, fragment.avatarView);

        // The VIP badge shows only when level is exactly the string "1". A null or any other value
        // hides it.
        if ("1".equals(fragment.userInfo.level)) {
            fragment.vipView.setVisibility(View.VISIBLE);
        } else {
            fragment.vipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
    }
}
