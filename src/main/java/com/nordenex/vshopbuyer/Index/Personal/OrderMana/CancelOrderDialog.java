/*
 * Asks the buyer to confirm cancelling one order. The right button starts the cancel request, and
 * its result goes to the owner's shared action callback.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class CancelOrderDialog extends TwoButtonDialog {
    final OrderActions owner;
    final String orderId;

    CancelOrderDialog(OrderActions owner, Context context, String orderId) {
        super(context);
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void onRightClicked(View view) {
        if (owner.progressDialog == null) {
            owner.progressDialog = new ProgressDialog(context);
        }
        owner.progressDialog.show();
        // Stored on the owner so that cancelRequests can abort it. The callback later dismisses
        // the progress dialog shown above.
        owner.cancelRequest = OrderApi.cancelOrder(orderId, owner.actionCallback);
        dismiss();
    }
}
