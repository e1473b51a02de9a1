/*
 * Closes the SKU dialog on any touch that reaches the window's decor view, returning false so the
 * event is not consumed.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final GoodsSkuDialog dialog;

    DismissOnTouchListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return false;
    }
}
