/*
 * Applies a successful set-default result locally instead of reloading. The old default loses its
 * flag, the chosen address gains it, and the adapter redraws the rows. Success and error both
 * dismiss the fragment's progress dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class SetDefaultCallback extends ApiCallback {

    final AddressListFragment.AddressAdapter adapter;

    final Address address;

    SetDefaultCallback(AddressListFragment.AddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    public void onSetDefaultResult(BaseResult result) {
        // Stops at the first address marked "1", so only one earlier default is cleared.
        for (Address item : adapter.addresses) {
            if ("1".equals(item.isDefault)) {
                item.isDefault = "0";
                break;
            }
        }

        // address is the object that was bound to the tapped row, so the change shows once the
        // adapter redraws.
        address.isDefault = "1";

        adapter.notifyDataSetChanged();
        adapter.owner.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        onSetDefaultResult((BaseResult) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        adapter.owner.progressDialog.dismiss();
    }

}
