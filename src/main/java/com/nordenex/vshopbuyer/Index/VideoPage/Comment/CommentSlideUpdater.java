/*
 * Drives one frame of a vertical slide for a comment view, leaving its alpha untouched.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.animation.ValueAnimator;

class CommentSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CommentView commentView;
    final float offsetY;

    CommentSlideUpdater(CommentView commentView, float offsetY) {
        this.commentView = commentView;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // At fraction 0 the view sits moveHeight plus sideMargin above offsetY; at fraction 1 it
        // rests at offsetY.
        float y = offsetY - (commentView.moveHeight + commentView.sideMargin) * (1 - fraction);
        commentView.setTranslationY(y);
    }
}
