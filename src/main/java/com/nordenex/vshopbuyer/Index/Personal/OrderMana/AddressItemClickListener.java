/*
 * Lets the first row of CartOrderFragment's list open an address picker, but only while the order
 * has no id; clicks on other rows, or once orderId is set, do nothing. The picked address comes
 * back through AddressSelectCallback.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final CartOrderFragment owner;

    AddressItemClickListener(CartOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 && TextUtils.isEmpty(owner.orderId)) {
            owner.showFragment(
                    AddressListFragment.newInstance(1, new AddressSelectCallback(this)),
                    AddressListFragment.CLASS_NAME,
                    AddressListFragment.CLASS_NAME
            );
        }
    }
}
