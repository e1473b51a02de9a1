/*
 * Applies one frame of the SKU dialog's exit animation by scaling its main view on both axes with
 * the animated value.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.ValueAnimator;

import com.nordenex.vshopbuyer.Library.Widget.ActionBar.TopView;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GoodsSkuDialog dialog;

    ScaleUpdateListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float value = (float) animation.getAnimatedValue();
        dialog.mainView.setScaleX(value);
        dialog.mainView.setScaleY(value);
        // 上下弹出变化
        float y = (1 - value)
                * dialog.animStartY + TopView.statusBarHeight;
        // At value 1 the view sits at the status bar height with no horizontal shift; at 0 it
        // reaches animStartY plus that height and animStartX.
        dialog.mainView.setTranslationY(y);

        // 左右 弹出变化
        float x = (1 - value) * dialog.animStartX;
        dialog.mainView.setTranslationX(x);
    }
}
