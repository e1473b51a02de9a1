/*
 * Asks the buyer to confirm deleting one order. The right button shows the shared progress dialog
 * and sends the delete request.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class DeleteOrderDialog extends TwoButtonDialog {
    final String orderId;
    final OrderActions owner;

    DeleteOrderDialog(OrderActions owner, Context context, String orderId) {
        super(context);
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void onRightClicked(View view) {
        if (owner.progressDialog == null) {
            owner.progressDialog = new ProgressDialog(owner.activity);
        }
        owner.progressDialog.show();
        // Kept on the owner for cancelRequests. Dismissing this dialog right away leaves only the
        // progress dialog visible until the callback closes it.
        owner.deleteRequest = OrderApi.deleteOrder(orderId, owner.actionCallback);
        dismiss();
    }
}
