/*
 * Finishes the goods card's dismiss animation by removing the card from its parent. The start
 * callback makes the card visible, and cancel and repeat do nothing.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class RemoveViewListener implements Animator.AnimatorListener {
    final GoodInfoView infoView;

    RemoveViewListener(GoodInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        infoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewParent parent = infoView.getParent();
        // Skips removal when the card has no parent, for example when it has already been removed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(infoView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
