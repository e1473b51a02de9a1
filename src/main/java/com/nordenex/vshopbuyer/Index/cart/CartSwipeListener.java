package com.nordenex.vshopbuyer.Index.cart;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class CartSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final CartListFragment fragment;

    CartSwipeListener(CartListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe start disables both. A swipe that ends with no menu open turns them back on; with a
     * menu open, its close in CartMenuStateListener does.
     */
    @Override
    public void onSwipeStart(int position) {
        fragment.refreshLayout.setEnabled(false);
        fragment.loadMoreContainer.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        if (!fragment.menuOpen) {
            fragment.refreshLayout.setEnabled(true);
            fragment.loadMoreContainer.setEnabled(true);
        }
    }
}
