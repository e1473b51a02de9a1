/*
 * Turns list scrolling into a scroll fraction, then passes that fraction to
 * SellerFragment.onScrolled.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.widget.AbsListView;

class SellerScrollListener implements AbsListView.OnScrollListener
{
    final SellerFragment fragment;
    final float scale;

    SellerScrollListener(SellerFragment fragment, float scale)
    {
        this.fragment = fragment;
        this.scale = scale;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no child to measure.
        if (visibleItemCount == 0) {
            return;
        }

        // The first visible child's offset above the top, turned into a positive number. Example:
        // top = -240 with scale 960 gives 0.25. The first child may be the header or any later
        // row.
        int top = - view.getChildAt(0).getTop();

        fragment.onScrolled(top / scale);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
