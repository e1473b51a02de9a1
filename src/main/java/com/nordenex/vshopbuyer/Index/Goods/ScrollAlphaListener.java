/*
 * Tracks the list's vertical scroll and turns it into the top bar's opacity through the fragment.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.support.v7.widget.RecyclerView;

class ScrollAlphaListener extends RecyclerView.OnScrollListener {
    final GoodsDetailFragment fragment;

    /**
     * Running sum of scroll deltas since the listener was added. With a 960 header height, 480
     * scrolled gives alpha 0.5.
     */
    int scrolledY = 0;
    final float headerHeight;

    ScrollAlphaListener(GoodsDetailFragment fragment, float headerHeight) {
        this.fragment = fragment;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledY += dy;
        float alpha = scrolledY / headerHeight;
        fragment.updateTitleAlpha(alpha);
    }
}
