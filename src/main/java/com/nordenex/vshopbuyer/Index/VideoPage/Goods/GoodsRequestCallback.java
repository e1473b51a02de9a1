/*
 * Receives the goods detail for the SKU dialog. On success it stores the goods on the dialog and
 * posts a StockCheckTask 200 ms later on the progress view. On failure it shows the error message
 * there and logs the code, message and detail.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class GoodsRequestCallback extends ApiCallback {
    final GoodsSkuDialog dialog;

    GoodsRequestCallback(GoodsSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        handleGoodsResult((BaseDataResult<Goods>) response);
    }

    /**
     * 商品数据处理
     */
    public void handleGoodsResult(BaseDataResult<Goods> result) {
        dialog.goods = result.data;
        // The stock check and the view binding happen in StockCheckTask, not here.
        dialog.progressView.postDelayed(new StockCheckTask(this), 200);
    }

    @Override
    public void onErrorResponse(ApiError apiError) {
        dialog.progressView.showError(apiError.getMessage());
        Logger.log(apiError.getCode() + " " + apiError.getMessage() + " " + apiError.getDetail());
    }
}
