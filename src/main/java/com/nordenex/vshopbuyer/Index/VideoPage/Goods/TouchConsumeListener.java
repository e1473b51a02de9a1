/*
 * Consumes every touch on the SKU dialog's main panel so it never reaches the decor view's dismiss
 * listener.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final GoodsSkuDialog dialog;

    TouchConsumeListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
