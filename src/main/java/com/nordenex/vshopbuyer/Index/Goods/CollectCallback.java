/*
 * Handles the server's answer to a collect or uncollect request made from a brief detail row. On
 * success it writes the requested state to the goods model and to the button's selected look, then
 * shows the server's message. On success or error it makes the button clickable again.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class CollectCallback extends ApiCallback {
    final GoodsDetailAdapter.GoodsDetailBriefItem item;
    final boolean collected;

    CollectCallback(GoodsDetailAdapter.GoodsDetailBriefItem item, boolean collected) {
        this.item = item;
        this.collected = collected;
    }

    @Override
    public void onResponse(Object response) {
        BaseResult result = (BaseResult)response;
        handleCollectResult(result);
    }

    public void handleCollectResult(BaseResult result) {
        item.collectButton.setClickable(true);

        item.goods.setCollected(collected);
        item.collectButton.setSelected(collected);

        ToastUtils.showToast(result.msg);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);

        item.collectButton.setClickable(true);
    }
}
