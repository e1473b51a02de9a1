/*
 * Handles the server reply for creating or loading an order. On success it copies the order, its
 * address and its shop into the fragment. It then appends the goods to the adapter's list and
 * rebinds every section.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class OrderResponseCallback extends ApiCallback<BaseDataResult<OrderInfo>> {
    final CartOrderFragment fragment;

    OrderResponseCallback(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResponse(BaseDataResult<OrderInfo> response) {
        handleOrderResult(response);
    }

    public void handleOrderResult(BaseDataResult<OrderInfo> data) {
        OrderInfo info = data.data;
        fragment.orderInfo = info;

        fragment.address = fragment.toAddress(info);
        fragment.shopInfo = info.shopInfo;
        for (BuyerGoods goods : info.goodsList) {
            fragment.goodsItems.add(goods);
        }

        fragment.bindAddress();
        fragment.bindShopInfo();
        fragment.bindOrderInfo();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ApiError e) {
        // On error the sections are bound with whatever the fragment already holds: without an
        // address the tips row shows, and a shop taken from the arguments still displays.
        super.onErrorResponse(e);
        fragment.bindAddress();
        fragment.bindShopInfo();
        fragment.bindOrderInfo();
    }
}
