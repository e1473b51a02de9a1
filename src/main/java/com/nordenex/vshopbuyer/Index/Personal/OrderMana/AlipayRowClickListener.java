/*
 * Toggles the Alipay radio button when its row in the order footer is tapped;
 * CheckedChangeListener then unchecks WeChat.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

class AlipayRowClickListener implements View.OnClickListener {
    final CartOrderFragment fragment;

    AlipayRowClickListener(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.alipayRadio.setChecked(!fragment.alipayRadio.isChecked());
    }
}
