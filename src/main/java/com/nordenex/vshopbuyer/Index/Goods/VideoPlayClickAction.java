/*
 * Debounced click listener for the play image of a video row in the detail list. The row's view
 * binding installs it, and each accepted click calls the row's play handler.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoPlayClickAction extends DebouncingOnClickListener {
    final GoodsDetailAdapter$GoodsDetailVideoItem_ViewBinding binding;
    final GoodsDetailAdapter.GoodsDetailVideoItem item;

    VideoPlayClickAction(GoodsDetailAdapter$GoodsDetailVideoItem_ViewBinding binding, GoodsDetailAdapter.GoodsDetailVideoItem item) {
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void doClick(View view) {
        item.onPlayImageViewClick();
    }
}
