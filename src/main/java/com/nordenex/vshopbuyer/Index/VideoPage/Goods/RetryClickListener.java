/*
 * Retry button for the SKU dialog's progress view; it repeats the goods detail request with a new
 * callback.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GoodsSkuDialog dialog;

    RetryClickListener(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.loadGoodsDetail();
    }
}
