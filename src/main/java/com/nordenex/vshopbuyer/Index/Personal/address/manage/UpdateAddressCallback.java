/*
 * Finishes an address update started by AddressUpdateFragment. Any response counts as success,
 * because the result is not inspected. On success, an AddressListFragment found by its class name
 * is told through onReady, the activity is exited and the progress dialog is dismissed. On error
 * the base handling runs and only the dialog is closed, so the user stays on the form.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.support.v4.app.Fragment;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UpdateAddressCallback extends ApiCallback {
    final AddressUpdateFragment owner;
    final ProgressDialog progressDialog;

    UpdateAddressCallback(AddressUpdateFragment fragment, ProgressDialog dialog) {
        owner = fragment;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        handleUpdateResult((BaseResult)response);
    }

    public void handleUpdateResult(BaseResult result) {
        Fragment listFragment = owner.findFragment(AddressListFragment.CLASS_NAME);
        if(listFragment != null && listFragment instanceof AddressListFragment){
            ((AddressListFragment) listFragment).onReady();
        }
        owner.exitActivity();
        progressDialog.dismiss();
    }



    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);

        progressDialog.dismiss();
    }
}
