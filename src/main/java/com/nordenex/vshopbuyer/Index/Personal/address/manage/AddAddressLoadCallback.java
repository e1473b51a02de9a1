/*
 * Receives the address list requested by AddAddressFragment and sets its addressListEmpty flag
 * when the list has no entries. On failure it only logs the error, leaving the flag false.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;

class AddAddressLoadCallback extends ApiCallback {

    final AddAddressFragment owner;

    AddAddressLoadCallback(AddAddressFragment owner) {
        this.owner = owner;
    }

    /**
     * Runs the base response handling first, then flags the owner only for a zero-size list; a
     * non-empty list leaves the flag unchanged.
     */
    public void onAddressesLoaded(BaseDataResult<List<Address>> response) {
        super.onResponse(response);

        if (response.data.size() == 0) {
            owner.addressListEmpty = true;
        }
    }

    @Override
    public void onResponse(Object response) {
        onAddressesLoaded((BaseDataResult<List<Address>>) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDescription());
    }

}
