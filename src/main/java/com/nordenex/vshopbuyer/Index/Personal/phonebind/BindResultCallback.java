/*
 * Handles the result of a social account bind started from BindAccountFragment.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class BindResultCallback extends ApiCallback {
    final BindAccountFragment fragment;

    BindResultCallback(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void onResponse(Object response) {
        onBindResult((BaseDataResult<Login>)response);
    }

    /**
     * The result is not inspected. Any response re-enables the rows, reloads the bindings so the
     * labels show the new state, and hides the progress dialog.
     */
    public void onBindResult(BaseDataResult<Login> result) {
        fragment.setItemsClickable(true);
        fragment.loadBindings();
        fragment.progressDialog.hide();
    }


    /**
     * On error the base handling runs, the rows are re-enabled and the dialog is hidden. The
     * bindings are not reloaded.
     */
    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        fragment.setItemsClickable(true);
        fragment.progressDialog.hide();
    }
}
