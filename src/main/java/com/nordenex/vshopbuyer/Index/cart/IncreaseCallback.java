/*
 * Handles the server reply to a one-step count increase from IncreaseClickListener. Both count
 * buttons, disabled at click time, are re-enabled on success and on failure. Only success stores
 * the new count in the goods item, recomputes the shop total and redraws the list.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class IncreaseCallback extends ApiCallback {
    final IncreaseClickListener owner;
    final View increase;
    final RelativeLayout decrease;
    final CartAdapter.GoodsItem goods;
    final int newCount;
    final int position;

    IncreaseCallback(IncreaseClickListener owner, View v, RelativeLayout decrease, CartAdapter.GoodsItem goodsItem, int dest, int position) {
        this.owner = owner;
        this.increase = v;
        this.decrease = decrease;
        this.goods = goodsItem;
        this.newCount = dest;
        this.position = position;
    }

    @Override
    public void onResponse(Object result) {
        onModifySuccess((BaseDataResult<CartModData>) result);
    }

    /**
     * Unlike the decrease path, the checked state is left alone, because the click already refused
     * any count above stock.
     */
    public void onModifySuccess(BaseDataResult<CartModData> result) {
        CartModData cartModData = result.data;
        increase.setEnabled(true);
        decrease.setEnabled(true);
        CartManager.getInstance().setCartNum(cartModData.cartNum);
        goods.buyerGoods.buyNum = Integer.toString(newCount);
        CartManager.getInstance().updateSectionTotal(position);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // A failed request keeps the old count and only frees the buttons.
        super.onErrorResponse(error);
        increase.setEnabled(true);
        decrease.setEnabled(true);
    }
}
