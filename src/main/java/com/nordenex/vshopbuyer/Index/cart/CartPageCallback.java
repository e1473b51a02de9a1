/*
 * Handles the reply to a load-more request. It passes the page to CartManager.refreshSections with
 * false, where the full reload passes true, saves the reply's cursor and redraws the list. It then
 * tells the footer whether the cart is empty and whether another page exists. Unlike
 * CartDataCallback, it leaves the pull-to-refresh spinner alone.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class CartPageCallback extends ApiCallback {

    final CartListFragment fragment;

    CartPageCallback(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleCartPage((BaseDataResult<CartData>) o);
    }

    public void handleCartPage(BaseDataResult<CartData> rst) {
        CartData data = rst.data;

        // update adapter data
        CartManager.getInstance().refreshSections(data, false);
        // A null or empty next value makes hasMore false below, and that stops further automatic
        // load-more.
        CartManager.getInstance().setCacheKey(data.next);
        fragment.adapter.notifyDataSetChanged();

        // update load more footer view
        boolean hasNoResult = CartManager.getInstance().getCartSections().size() <= 0;
        boolean hasMore = !TextUtils.isEmpty(CartManager.getInstance().getCacheKey());
        fragment.loadMoreContainer.loadMoreFinish(hasNoResult, hasMore);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        // On error the footer keeps the state of the pages still shown and the unchanged cursor,
        // so load-more can run again.
        fragment.loadMoreContainer.loadMoreFinish(CartManager.getInstance().getCartSections().size() <= 0,
                !TextUtils.isEmpty(CartManager.getInstance().getCacheKey()));
    }
}
