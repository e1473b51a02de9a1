/*
 * Click listener for the shop footer row; every click asks the adapter to open the shop.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

class ShopFooterClickListener implements View.OnClickListener {
    final GoodsDetailAdapter adapter;

    ShopFooterClickListener(GoodsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openShop();
    }
}
