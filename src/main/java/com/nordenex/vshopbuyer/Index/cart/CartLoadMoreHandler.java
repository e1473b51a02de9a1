/*
 * Forwards the load-more container's request for the next page to the fragment's loadMore, which
 * fetches with the stored cursor.
 */
package com.nordenex.vshopbuyer.Index.cart;

class CartLoadMoreHandler implements in.srain.cube.views.loadmore.LoadMoreHandler {
    final CartListFragment fragment;

    CartLoadMoreHandler(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
        fragment.loadMore();
    }
}
