/*
 * Handles a tap on a goods row's increase button. It locks both count buttons, refuses counts
 * above stock without a request, and otherwise asks the server for the next count, with
 * IncreaseCallback finishing the update.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.R;

class IncreaseClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    IncreaseClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        //禁用加和减
        v.setEnabled(false);
        // The decrease button is found as a sibling under the same parent.
        RelativeLayout decrease = (RelativeLayout) ((View) v.getParent()).findViewById(R.id.rl_decrease);
        decrease.setEnabled(false);
        int position = (int) v.getTag();
        final CartAdapter.GoodsItem goodsItem = (CartAdapter.GoodsItem) CartManager.getInstance().
                getCartSections().get(position);
        int buyNum = Integer.parseInt(goodsItem.buyerGoods.buyNum);
        int dest = buyNum + 1;
        // For example, buyNum 2 with stocks 2 gives dest 3, so a toast is shown, both buttons are
        // released and no request is sent.
        if (dest > Integer.parseInt(goodsItem.buyerGoods.stocks)) {

            ToastUtils.showToast("库存不足");
            decrease.setEnabled(true);
            v.setEnabled(true);
        } else {
            // The absolute count is sent, and the model keeps its old value until the callback
            // reports success.
            CartApi.addCartGoods(goodsItem.shopInfo, goodsItem.buyerGoods, dest, new IncreaseCallback(IncreaseClickListener.this, v, decrease, goodsItem, dest, position));
        }
    }
}
