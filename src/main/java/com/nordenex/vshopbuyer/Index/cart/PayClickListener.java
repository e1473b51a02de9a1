/*
 * Starts checkout for one shop when the pay button on its footer is tapped. It finds the section's
 * header through CartManager and walks the section, collecting the goods that are both available
 * and checked. It then opens the order screen with the shop, that list and a PayCallback.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.Index.Personal.OrderMana.CartOrderFragment;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

class PayClickListener implements View.OnClickListener {
    final CartAdapter adapter;

    PayClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        // The result is cast to ShopItem, so findSectionStart must return the header index of the
        // footer's section.
        int start = CartManager.getInstance().findSectionStart(position);

        final CartAdapter.ShopItem shopItem = (CartAdapter.ShopItem) CartManager.getInstance().getCartSections().get(start);
        // collect the checked, available goods of this shop
        ListIterator<CartAdapter.CartItem> listIterator = CartManager.getInstance().getCartSections().listIterator(start);
        List<BuyerGoods> buyerGoodsList = new ArrayList<>();
        // The header at start is skipped and the walk ends at the first footer. For example,
        // [shop, g1 checked, g2 unchecked, footer] with a tap at index 3 gives start 0 and a list
        // holding g1 only.
        while (listIterator.hasNext()) {
            CartAdapter.CartItem temp = listIterator.next();
            if (temp.type == CartAdapter.CartItem.TYPE_SHOP_HEADER) {
                continue;
            } else if (temp.type == CartAdapter.CartItem.TYPE_GOODS) {
                CartAdapter.GoodsItem goodsItem = (CartAdapter.GoodsItem) temp;

                if (goodsItem.isAvailable() && temp.isChecked())
                    buyerGoodsList.add(goodsItem.buyerGoods);


            } else if (temp.type == CartAdapter.CartItem.TYPE_FOOTER) {
                break;
            }
        }


        CartOrderFragment.OrderConfirmCallback callback = new PayCallback(PayClickListener.this);
        Navigator.showCartOrder(adapter.fragment, shopItem.shopInfo, buyerGoodsList, callback);
    }
}
