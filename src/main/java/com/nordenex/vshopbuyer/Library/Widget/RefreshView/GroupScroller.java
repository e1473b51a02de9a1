/*
 * Animates a RefreshViewGroup's scroll through AnimationRunner. Each frame calls scrollTo with the
 * current value, so negative values reveal the header laid out above the top. The finish hook does
 * nothing.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView;

import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.AnimationRunner;

class GroupScroller extends AnimationRunner{

    final RefreshViewGroup group;

    GroupScroller(RefreshViewGroup group){
        this.group = group;
    }

    @Override
    protected void onScrollFinished() {

    }

    @Override
    protected void onScrollUpdate(int currentValue) {
        group.scrollTo(0, currentValue);
    }
}
