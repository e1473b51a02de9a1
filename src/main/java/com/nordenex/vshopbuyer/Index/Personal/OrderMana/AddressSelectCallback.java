/*
 * Receives the address chosen in AddressListFragment, stores it on the owning CartOrderFragment
 * and then calls bindAddress, so the field is already set when binding runs.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.AddressListFragment;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;

class AddressSelectCallback extends AddressListFragment.AddressPickCallback {
    final AddressItemClickListener itemListener;

    AddressSelectCallback(AddressItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onAddressPicked(Address address) {
        itemListener.owner.address = address;
        itemListener.owner.bindAddress();
    }
}
