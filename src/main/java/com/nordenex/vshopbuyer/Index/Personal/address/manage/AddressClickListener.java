/*
 * Handles a row tap in pick mode: it reads the Address bound to the tapped row, passes it to the
 * pick callback if one was supplied, then closes the activity.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.view.View;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.R;

class AddressClickListener implements View.OnClickListener {

    final AddressListFragment.AddressAdapter adapter;

    AddressClickListener(AddressListFragment.AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // onBindViewHolder sets this tag on itemView.
        Address address = (Address) v.getTag(R.id.item);

        if (adapter.owner.pickCallback != null) {
            adapter.owner.pickCallback.onAddressPicked(address);
        }

        adapter.owner.exitActivity();
    }

}
