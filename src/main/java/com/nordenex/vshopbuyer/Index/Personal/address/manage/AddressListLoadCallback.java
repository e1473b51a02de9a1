/*
 * Fills AddressListFragment's list from a list-load response, then either hides the progress view
 * or shows an error message in it. On failure it shows the error description and logs the code,
 * message and description.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;

class AddressListLoadCallback extends ApiCallback {

    final AddressListFragment owner;

    AddressListLoadCallback(AddressListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onAddressListLoaded((BaseDataResult<List<Address>>) response);
    }

    public void onAddressListLoaded(BaseDataResult<List<Address>> response) {
        // Clear followed by addAll replaces the whole list, so repeated loads after a delete or
        // save do not duplicate rows.
        owner.addresses.clear();
        owner.addresses.addAll(response.data);

        // Both branches notify the adapter; an empty result also shows the error text.
        if (owner.addresses.size() > 0) {
            owner.recyclerView.getAdapter().notifyDataSetChanged();
            owner.progressView.hide();
        } else {
            owner.recyclerView.getAdapter().notifyDataSetChanged();
            owner.progressView.showError("没有收货地址");
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // The list itself is left unchanged, so rows from an earlier load stay in the adapter.
        owner.progressView.showError(error.getDescription());
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDescription());
    }

}
