/*
 * Applies a goods row's checkbox change to the shared item, recomputes that shop's total through
 * CartManager and redraws the list.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.widget.CompoundButton;

import com.nordenex.vshopbuyer.business.CartManager;

class GoodsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CartAdapter adapter;

    GoodsCheckedListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag was set during binding, before the listener was reattached, so it names the row
        // currently shown.
        int position = (Integer) buttonView.getTag();
        CartAdapter.CartItem item = CartManager.getInstance().getCartSections().get(position);
        item.setChecked(isChecked);

        CartManager.getInstance().updateSectionTotal(position);
        adapter.notifyDataSetChanged();
    }
}
