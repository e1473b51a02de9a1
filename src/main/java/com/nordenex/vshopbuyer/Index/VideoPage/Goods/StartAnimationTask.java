/*
 * Posted by animateOut with a 200 ms delay; when it runs, it sets the exit animator to 500 ms and
 * starts it.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.ValueAnimator;

class StartAnimationTask implements Runnable {
    final GoodsSkuDialog dialog;
    final ValueAnimator animator;

    StartAnimationTask(GoodsSkuDialog dialog, ValueAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.setDuration(500).start();
    }
}
