/*
 * Handles the reply to the SKU dialog's add-to-cart request. On success it stores the returned
 * cart count in the shared cart manager, closes the loading dialog and plays the dialog's exit
 * animation. On error only the loading dialog closes.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class AddToCartCallback extends ApiCallback {
    final GoodsSkuDialog dialog;
    private final ProgressDialog loadingDialog;

    AddToCartCallback(GoodsSkuDialog dialog, ProgressDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleCartResult((BaseDataResult<CartModData>) response);
    }

    public void handleCartResult(BaseDataResult<CartModData> result) {
        CartModData data = result.data;
        CartManager.getInstance().setCartNum(data.cartNum);
        loadingDialog.dismiss();
        dialog.animateOut();
    }

    @Override
    public void onErrorResponse(ApiError apiError) {
        // Base error handling runs first. The SKU dialog stays open so the user can try again.
        super.onErrorResponse(apiError);
        loadingDialog.dismiss();
    }
}
