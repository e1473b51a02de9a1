/*
 * One-button dialog shown after a failed payment. Its button reports the failure to the fragment's
 * OrderConfirmCallback when one is set, asks OrderActions to refresh orders for the fragment's
 * activity, then closes itself.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.OneButtonDialog;

class PayFailureDialog extends OneButtonDialog {
    final SubmitPayCallback payCallback;

    PayFailureDialog(SubmitPayCallback back,
                     Context context,
                     String content) {
        super(context, content);
        payCallback = back;
    }

    @Override
    public void onButtonClicked(View v) {
        if (payCallback.submitListener.fragment.callback != null) {
            payCallback.submitListener.fragment.callback.onPayFailure();
        }

        OrderActions.refreshOrders(payCallback.submitListener.fragment.activity);
        dismiss();
    }
}
