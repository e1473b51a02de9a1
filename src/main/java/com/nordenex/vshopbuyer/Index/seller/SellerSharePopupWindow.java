/*
 * Seller menu popup whose share entry opens a ShareDialog for the seller's shop, built from the
 * fragment's loaded user info.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.support.v4.app.FragmentActivity;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog;

class SellerSharePopupWindow extends SellerMorePopupWindow
{
    final SellerFragment fragment;

    SellerSharePopupWindow(SellerFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onShare()
    {
        // userInfo must already be set by UserInfoCallback, since every argument is read from it.
        // The description puts the nickname and video count into a fixed Chinese sentence.
        new ShareDialog(fragment.activity, fragment.userInfo.shareUrl, fragment.userInfo.avatarM, fragment.userInfo.nickname, fragment.userInfo.nickname + "的店铺，共发布了" + fragment.userInfo.videoNum + "个视频")
                .show();
    }
}
