/*
 * Applies a shop header's select-all box to its section. The header's flag and each available
 * goods row up to the footer take the new state, while unavailable goods are forced unchecked.
 * Then the shop total is recomputed and the list redrawn.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.widget.CompoundButton;

import com.nordenex.vshopbuyer.business.CartManager;

import java.util.ListIterator;

class ShopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CartAdapter adapter;

    ShopCheckedListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        CartAdapter.CartItem item = CartManager.getInstance().getCartSections().get(position);
        item.setChecked(isChecked);
        // apply to every goods row of this shop; unavailable goods stay unchecked
        ListIterator<CartAdapter.CartItem> iterator = CartManager.getInstance().getCartSections().listIterator(position);
        // The iterator starts at the header itself, which the first continue skips, and it stops
        // at the footer so other shops are left untouched.
        while (iterator.hasNext()) {
            CartAdapter.CartItem temp = iterator.next();
            if (temp.type == CartAdapter.CartItem.TYPE_SHOP_HEADER) {
                continue;
            } else if (temp.type == CartAdapter.CartItem.TYPE_GOODS) {
                CartAdapter.GoodsItem goodsItem = (CartAdapter.GoodsItem) temp;
                if (!goodsItem.isAvailable()) {
                    goodsItem.setChecked(false);
                } else {
                    goodsItem.setChecked(isChecked);
                }

            } else if (temp.type == CartAdapter.CartItem.TYPE_FOOTER) {
                break;
            }

        }

        // The total is updated once after all rows have changed, and a single notify then redraws
        // the header, goods and footer.
        CartManager.getInstance().updateSectionTotal(position);
        adapter.notifyDataSetChanged();
    }
}
