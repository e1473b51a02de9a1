/*
 * Avatar choice dialog bound to an AccountManageFragment: when the user picks or shoots an image,
 * its file path is handed straight to the fragment's uploadAvatar.
 */
package com.nordenex.vshopbuyer.Index.Personal.account;

import android.content.Context;

class AccountAvatarDialog extends AvatarChoiceDialog {
    final AccountManageFragment owner;

    AccountAvatarDialog(AccountManageFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onPathSelected(String path) {
        owner.uploadAvatar(path);
    }
}
