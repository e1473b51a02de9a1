/*
 * Drives one frame of a combined slide and fade on a comment view, with the animated fraction used
 * as the alpha.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.animation.ValueAnimator;

class CommentFadeSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CommentView commentView;
    private final float offsetY;

    CommentFadeSlideUpdater(CommentView commentView, float offsetY) {
        this.commentView = commentView;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // At fraction 0 the view sits one full measured height above offsetY; at fraction 1 it
        // rests exactly at offsetY.
        float y = offsetY - commentView.getMeasuredHeight() * (1 - fraction);
        commentView.setTranslationY(y);
        commentView.setAlpha(fraction);
    }
}
