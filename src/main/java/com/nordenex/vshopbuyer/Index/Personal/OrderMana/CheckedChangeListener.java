/*
 * Keeps the two payment radio buttons mutually exclusive: when one becomes checked, it unchecks
 * the other. Uncheck events are ignored, so the callback for the other button does not loop.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CartOrderFragment fragment;

    CheckedChangeListener(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView != fragment.alipayRadio) {
                fragment.alipayRadio.setChecked(false);
            }

            if (buttonView != fragment.wechatRadio) {
                fragment.wechatRadio.setChecked(false);
            }
        }
    }
}
