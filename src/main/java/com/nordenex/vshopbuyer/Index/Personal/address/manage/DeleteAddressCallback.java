/*
 * Completes a delete started by AddressAdapter. On success it removes the address from the shared
 * list and asks the fragment to reload. Success and error both dismiss the fragment's current
 * progress dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class DeleteAddressCallback extends ApiCallback {

    final AddressListFragment.AddressAdapter adapter;

    final Address address;

    DeleteAddressCallback(AddressListFragment.AddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    public void onDeleteResult(BaseResult result) {
        // Removes the Address that was bound to the row. onReady then shows progress and fetches
        // the list again, and that load replaces the contents anyway.
        adapter.addresses.remove(address);
        adapter.owner.onReady();
        adapter.owner.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        onDeleteResult((BaseResult) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        adapter.owner.progressDialog.dismiss();
    }

}
