/*
 * Toggles the WeChat radio button when its row in the order footer is tapped;
 * CheckedChangeListener then unchecks Alipay.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

class WechatRowClickListener implements View.OnClickListener {
    final CartOrderFragment fragment;

    WechatRowClickListener(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.wechatRadio.setChecked(!fragment.wechatRadio.isChecked());
    }
}
