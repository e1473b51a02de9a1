/*
 * Asks the buyer to confirm receipt of one order. The right button sends the confirm request, and
 * its result goes to the owner's shared action callback.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class ConfirmReceiptDialog extends TwoButtonDialog {
    final OrderActions owner;
    final String orderId;

    ConfirmReceiptDialog(OrderActions owner, Context context, String orderId) {
        super(context);
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void onRightClicked(View view) {
        if (owner.progressDialog == null) {
            // Created with the owner's activity on first use and left on the owner, so later
            // confirm dialogs and the callback reuse the same instance.
            owner.progressDialog = new ProgressDialog(owner.activity);
        }
        owner.progressDialog.show();
        owner.receiptRequest = OrderApi.confirmOrder(orderId, owner.actionCallback);
        dismiss();
    }
}
