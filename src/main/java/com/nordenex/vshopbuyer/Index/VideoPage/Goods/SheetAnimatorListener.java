/*
 * Lifecycle listener for the SKU dialog's exit animation; it dismisses the dialog when the
 * animation ends.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.Animator;

class SheetAnimatorListener implements Animator.AnimatorListener {
    final GoodsSkuDialog dialog;

    SheetAnimatorListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The offsets are computed at start so they use the main view's measured size and the
        // anchor as they are at that point.
        dialog.animStartX = dialog.calculateTranslationX();
        dialog.animStartY = dialog.calculateTranslationY();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
