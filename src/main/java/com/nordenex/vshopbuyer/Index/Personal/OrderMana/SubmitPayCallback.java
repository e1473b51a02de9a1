/*
 * Receives the outcome of one payment started by SubmitClickListener and updates the fragment.
 * onStart hides the loading dialog, reloads the cart count and shows the success dialog.
 * onPayResult does the same but shows the failure dialog with the result message.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.text.TextUtils;
import android.view.View;

import com.nordenex.vshopbuyer.business.CartManager;
import com.nordenex.vshopbuyer.business.PayCallback;

class SubmitPayCallback extends PayCallback {
    final SubmitClickListener submitListener;

    SubmitPayCallback(SubmitClickListener listener) {
        submitListener = listener;
    }

    @Override
    public void onFailure(String orderId) {
        // The returned id is stored even when it is empty. A non-empty id makes the next submit
        // pay that existing order, so the address arrow is hidden.
        submitListener.fragment.orderId = orderId;
        if (!TextUtils.isEmpty(orderId)) {
            submitListener.fragment.addressArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        if (submitListener.fragment.loadingDialog != null) {
            submitListener.fragment.loadingDialog.hide();
        }
        CartManager.getInstance().loadCartNum();
        new PaySuccessDialog(this,
                             submitListener.fragment.getActivity(),
                             "支付成功").show();
    }

    @Override
    public void onPayResult(PayResult result) {
        if (submitListener.fragment.loadingDialog != null) {
            submitListener.fragment.loadingDialog.hide();
        }
        CartManager.getInstance().loadCartNum();
        new PayFailureDialog(this,
                             submitListener.fragment.getActivity(),
                             result.message).show();
    }

}
