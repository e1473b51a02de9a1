/*
 * One-button dialog shown by SubmitPayCallback.onStart. Its button reports success to the
 * fragment's OrderConfirmCallback when one is set, leaves through the fragment's exitActivity,
 * then closes itself.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.OneButtonDialog;

class PaySuccessDialog extends OneButtonDialog {
    final SubmitPayCallback payCallback;

    PaySuccessDialog(SubmitPayCallback back,
                     Context context,
                     String content) {
        super(context, content);
        payCallback = back;
    }

    @Override
    public void onButtonClicked(View v) {
        if (payCallback.submitListener.fragment.callback != null) {
            payCallback.submitListener.fragment.callback.onPaySuccess();
        }

        payCallback.submitListener.fragment.exitActivity();
        dismiss();
    }
}
