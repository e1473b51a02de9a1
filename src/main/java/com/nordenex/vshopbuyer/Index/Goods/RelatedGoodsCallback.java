/*
 * Fills the detail adapter's related-goods list from the shop's goods fetched after the detail
 * loaded, leaving out the goods being shown. A failure is only logged with its code, message and
 * detail, so the related section stays as it was.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

import java.util.List;

class RelatedGoodsCallback extends ApiCallback {
    final GoodsDetailCallback detailCallback;

    RelatedGoodsCallback(GoodsDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<GoodsList> result = (BaseDataResult<GoodsList>)response;
        handleRelatedGoods(result);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDetail());
    }

    public void handleRelatedGoods(BaseDataResult<GoodsList> result) {
        GoodsList goodsList = result.data;
        List<Goods> relativeGoods = detailCallback.fragment.adapter.getRelativeGoods();

        // Relies on the adapter already holding the goods, which GoodsDetailCallback set before it
        // sent this request.
        Goods goods = detailCallback.fragment.adapter.getGoods();
        String curGoodsId = goods.goodsId;
        // Keep up to three other goods of the same shop
        for (Goods g : goodsList.list) {
            if (curGoodsId.equals(g.goodsId)) {
                continue;
            }
            relativeGoods.add(g);
            // The size is checked after adding. For example, if the second of four fetched goods
            // is the current one, the first, third and fourth are kept.
            if (relativeGoods.size() >= 3) {
                break;
            }
        }
        detailCallback.fragment.adapter.notifyDataSetChanged();
    }
}
