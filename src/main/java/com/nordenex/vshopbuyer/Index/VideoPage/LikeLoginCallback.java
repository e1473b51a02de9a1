/*
 * Applies a like held back for login: once login completes, it plays the like burst and counts the
 * like on the fragment.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.login.LoginFragment;

class LikeLoginCallback implements LoginFragment.LoginListener {
    final YesClickListener owner;

    LikeLoginCallback(YesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDelayedLogin() {
        owner.owner.emitPoint();
        owner.owner.onLike();
    }
}
