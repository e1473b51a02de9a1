package com.nordenex.vshopbuyer.Index.VideoPage;

import android.view.View;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Navigator;

/**
 * Guests are sent to log in with playback paused; the like is applied after login through
 * LikeLoginCallback.
 */
class YesClickListener implements View.OnClickListener {
    final VideoDetailFragment owner;

    YesClickListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!AppContext.isLoggedIn()) {
            if (owner.videoView != null) owner.videoView.pause();
            Navigator.requireLogin(owner.activity, new LikeLoginCallback(this));
        } else {
            // The animation runs before the count is updated; both happen on the same tap.
            owner.emitPoint();
            owner.onLike();
        }
    }
}
