/*
 * Runs after the goods reply arrives. It parses the total stock, shows a stock error when the
 * stock is below 1, and otherwise binds the dialog and hides the progress view.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

/**
 * Function: 库存检查
 */
class StockCheckTask implements Runnable {
    final GoodsRequestCallback callback;

    StockCheckTask(GoodsRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null or non-numeric stock, or any failure while binding, ends in the generic error.
        try {
            callback.dialog.stockCount = Integer.valueOf(callback.dialog.goods.stocks); // 库存

            if (callback.dialog.stockCount < 1) {
                callback.dialog.progressView.showError("库存不足");
            } else {
                callback.dialog.bindGoodsInfo();
                callback.dialog.progressView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.dialog.progressView.showError("未知错误");
        }
    }
}
