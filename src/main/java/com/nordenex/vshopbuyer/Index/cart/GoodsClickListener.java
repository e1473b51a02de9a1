/*
 * Opens the goods detail page for a tapped goods row, found through the position tag on the row's
 * info area.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Navigator;

class GoodsClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    GoodsClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        final CartAdapter.GoodsItem goodsItem = (CartAdapter.GoodsItem) CartManager.getInstance().getCartSections().get(position);
        Navigator.showGoodsDetail(adapter.fragment, goodsItem.buyerGoods.enId);
    }
}
