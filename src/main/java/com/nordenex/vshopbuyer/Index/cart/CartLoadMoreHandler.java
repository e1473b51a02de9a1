package com.nordenex.vshopbuyer.Index.cart;

class CartLoadMoreHandler implements in.srain.cube.views.loadmore.d_2 {
    final CartListFragment fragment;

    CartLoadMoreHandler(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(in.srain.cube.views.loadmore.a_2 container) {
        // Fetches the next page using the stored cursor.
        fragment.loadMore();
    }
}
