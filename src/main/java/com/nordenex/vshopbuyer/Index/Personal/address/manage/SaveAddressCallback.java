/*
 * Finishes an add-address save. On success it refreshes the address list fragment if one is found,
 * closes the activity and dismisses the progress dialog that AddAddressFragment passed in. On
 * error it runs the base handling and only dismisses that dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.support.v4.app.Fragment;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class SaveAddressCallback extends ApiCallback {

    final AddAddressFragment owner;

    final ProgressDialog dialog;

    SaveAddressCallback(AddAddressFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onSaveResult(BaseResult result) {
        // The lookup uses AddressListFragment.CLASS_NAME. When no such fragment exists, nothing is
        // refreshed and the activity still exits.
        Fragment fragment = owner.findFragment(AddressListFragment.CLASS_NAME);
        if (fragment != null && (fragment instanceof AddressListFragment)) {
            AddressListFragment listFragment = (AddressListFragment) fragment;
            listFragment.onReady();
        }

        owner.exitActivity();
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        onSaveResult((BaseResult) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        dialog.dismiss();
    }

}
