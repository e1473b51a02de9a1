/*
 * Handles the result of an unbind started by any of the three unbind listeners, which all share
 * the fragment's single instance of this callback.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class UnbindResultCallback extends ApiCallback {
    final BindAccountFragment fragment;

    UnbindResultCallback(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void onResponse(Object response) {
        onUnbindResult((BaseResult)response);
    }

    /**
     * Any response re-enables the rows, reloads the bindings, hides the dialog and shows the
     * result's msg text as a toast.
     */
    public void onUnbindResult(BaseResult result) {
        fragment.setItemsClickable(true);
        fragment.loadBindings();
        fragment.progressDialog.hide();
        ToastUtils.showToast(result.msg);
    }

    /**
     * On error the bindings are not reloaded. Only the base handling runs, then the rows are
     * re-enabled and the dialog is hidden.
     */
    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        fragment.setItemsClickable(true);
        fragment.progressDialog.hide();
    }
}
