/*
 * Receives the cart summary requested by CartManager.loadCartNum and hands its cartNum to
 * setCartNum. A failed request is only logged, so the count and badges keep their old value.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class CartNumCallback extends ApiCallback {
    final CartManager manager;

    CartNumCallback(CartManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object o) {
        // The raw response is cast without a check; any object that is not a BaseDataResult throws
        // ClassCastException.
        handleCartNum((BaseDataResult) o);
    }

    public void handleCartNum(BaseDataResult<com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData> result) {
        CartModData data = result.data;
        manager.setCartNum(data.cartNum);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDetail());
    }
}
