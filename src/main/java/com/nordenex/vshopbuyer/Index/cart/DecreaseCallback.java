/*
 * Handles the server reply to a one-step count decrease started by DecreaseClickListener. The
 * click already disabled both count buttons, and every outcome re-enables them. Only success
 * writes the new count into the shared goods item, recomputes the shop total through CartManager
 * and redraws the list through the owner's adapter.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Cart.CartModData;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class DecreaseCallback extends ApiCallback {
    final DecreaseClickListener owner;
    final View decrease;
    final RelativeLayout increase;
    final CartAdapter.GoodsItem goods;
    final int newCount;
    final int position;

    DecreaseCallback(DecreaseClickListener owner, View v, RelativeLayout increase, CartAdapter.GoodsItem goodsItem, int dest, int position) {
        this.owner = owner;
        this.decrease = v;
        this.increase = increase;
        this.goods = goodsItem;
        this.newCount = dest;
        this.position = position;
    }


    @Override
    public void onResponse(Object result) {
        onModifySuccess((BaseDataResult<CartModData>) result);
    }

    /**
     * newCount was fixed at click time, and the local count changes only here, after the server
     * accepts it. For example, with stocks "3", lowering buyNum "4" to 3 makes the two strings
     * equal, so the goods is checked again.
     */
    public void onModifySuccess(BaseDataResult<CartModData> result) {
        CartModData cartModData = result.data;
        decrease.setEnabled(true);
        increase.setEnabled(true);
        CartManager.getInstance().setCartNum(cartModData.cartNum);
        goods.buyerGoods.buyNum = Integer.toString(newCount);
        // back within stock: the goods can be selected again
        if (TextUtils.equals(goods.buyerGoods.buyNum, goods.buyerGoods.stocks)) {
            goods.setChecked(true);
        }
        CartManager.getInstance().updateSectionTotal(position);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // On failure the local count stays as it was, and only the buttons are released.
        super.onErrorResponse(error);
        decrease.setEnabled(true);
        increase.setEnabled(true);
    }
}
