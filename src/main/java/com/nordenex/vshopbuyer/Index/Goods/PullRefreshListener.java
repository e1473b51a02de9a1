/*
 * Handles the pull-down gesture on the detail list by ending the refresh at once, so pulling
 * reloads nothing. The distance and enable hooks do nothing.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import com.nordenex.vshopbuyer.Library.Widget.SuperSwipeRefreshLayout;

class PullRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    final GoodsDetailFragment fragment;

    PullRefreshListener(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
