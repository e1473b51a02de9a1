/*
 * Tracks whether a row's swipe menu is open. Opening a menu sets the fragment's menuOpen flag and
 * disables pull-to-refresh and load-more; closing it clears the flag and enables both again.
 * CartSwipeListener reads this flag to keep both disabled when a swipe ends with a menu open.
 */
package com.nordenex.vshopbuyer.Index.cart;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class CartMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
    final CartListFragment fragment;

    CartMenuStateListener(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuOpen(int position) {
        fragment.menuOpen = true;
        fragment.refreshLayout.setEnabled(false);
        fragment.loadMoreContainer.setEnabled(false);
    }

    @Override
    public void onMenuClose(int position) {
        fragment.menuOpen = false;
        fragment.refreshLayout.setEnabled(true);
        fragment.loadMoreContainer.setEnabled(true);
    }
}
