package com.nordenex.vshopbuyer.Index.cart;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class CartSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final CartListFragment fragment;

    CartSwipeListener(CartListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe start disables both. Only a menu close in CartMenuStateListener turns them back on.
     */
    @Override
    public void onSwipeStart(int position) {
        fragment.refreshLayout.setEnabled(false);
        fragment.loadMoreContainer.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
