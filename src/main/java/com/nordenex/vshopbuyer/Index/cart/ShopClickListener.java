/*
 * Opens the shop page for a tapped header, using the position tag that bindHeaderView sets on the
 * shop info area.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Navigator;

class ShopClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    ShopClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        final CartAdapter.ShopItem shopItem = (CartAdapter.ShopItem) CartManager.getInstance().getCartSections().get(position);
        Navigator.showShopPage(adapter.fragment, shopItem.shopInfo.enId);
    }
}
