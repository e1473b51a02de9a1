/*
 * Receives the goods detail the fragment asked for and hands the goods to the adapter. It then
 * chains a request for up to four goods of the same shop, which RelatedGoodsCallback turns into
 * the related list. An error gets only the base callback's handling, so no related goods are
 * requested.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.address.GoodsRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class GoodsDetailCallback extends ApiCallback {
    final GoodsDetailFragment fragment;

    GoodsDetailCallback(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<Goods> result = (BaseDataResult<Goods>) response;
        handleGoodsDetail(result);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
    }

    public void handleGoodsDetail(BaseDataResult<Goods> result) {
        Goods goods = result.data;
        fragment.adapter.setGoods(goods);
        GoodsRequests.getGoodsList(goods.shopInfo.enId, null, 4, new RelatedGoodsCallback(this));
    }
}
