/*
 * Drives one frame of a horizontal slide for a comment view.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.animation.ValueAnimator;

class CommentSlideXUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CommentView commentView;

    CommentSlideXUpdater(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // Fraction 0 shifts the view right by itemWidth, and fraction 1 puts it at translation 0.
        float x = commentView.itemWidth * (1 - fraction);
        commentView.setTranslationX(x);
    }
}
