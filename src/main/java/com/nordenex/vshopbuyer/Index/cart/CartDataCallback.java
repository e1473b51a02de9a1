/*
 * Handles the reply to a full cart reload. It stops the pull-to-refresh spinner, passes the
 * response to CartManager.refreshSections with true, stores the reply's next value as the paging
 * cursor and redraws the list. It then tells the load-more footer whether the cart is empty and
 * whether a cursor remains for another page.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class CartDataCallback extends ApiCallback {
    final CartListFragment fragment;

    CartDataCallback(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // Unchecked cast of the raw response to the cart data type.
        handleCartData((BaseDataResult<CartData>) o);
    }

    public void handleCartData(BaseDataResult<CartData> rst) {
        CartData data = rst.data;
        // stop ptr
        fragment.refreshLayout.refreshComplete();

        // update adapter data
        CartManager.getInstance().refreshSections(data, true);
        // This cursor is what loadMore sends next; TextUtils.isEmpty treats a null or empty value
        // as meaning no further pages.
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
        // The error path also stops the spinner, so the pull gesture ends.
        fragment.refreshLayout.refreshComplete();
        // On error the footer keeps the state of the sections still shown and their cursor.
        fragment.loadMoreContainer.loadMoreFinish(CartManager.getInstance().getCartSections().size() <= 0,
                !TextUtils.isEmpty(CartManager.getInstance().getCacheKey()));
    }
}
