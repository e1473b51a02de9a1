/*
 * Handles a tap on a goods row's decrease button. It locks both count buttons, then either stops
 * at a count of 1 or asks the server for the count minus one, leaving the unlock and the model
 * update to DecreaseCallback.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.vshopbuyer.address.CartApi;
import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.R;

class DecreaseClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    DecreaseClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        //禁用减和加的按钮
        v.setEnabled(false);
        // The increase button is found through the shared parent, so both buttons must sit in the
        // same container.
        RelativeLayout increase = (RelativeLayout) ((View) v.getParent()).findViewById(R.id.rl_increase);
        increase.setEnabled(false);
        int position = (int) v.getTag();

        final CartAdapter.GoodsItem goodsItem = (CartAdapter.GoodsItem) CartManager.getInstance().
                getCartSections().get(position);

        int buyNum = Integer.parseInt(goodsItem.buyerGoods.buyNum);
        // The count never goes below 1 here. The tap only releases the buttons, without sending a
        // request.
        if (buyNum == 1) {
            increase.setEnabled(true);
            v.setEnabled(true);

        } else {
            int dest = buyNum - 1;
            // The target count is sent, not a difference. For example, buyNum 3 sends 2.
            CartApi.addCartGoods(goodsItem.shopInfo, goodsItem.buyerGoods, dest, new DecreaseCallback(DecreaseClickListener.this, v, increase, goodsItem, dest, position));
        }
    }
}
