/*
 * Confirmation dialog for deleting an order. Its right button shows the shared loading dialog and
 * sends the delete request, and ActionResultCallback handles the reply.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class DetailDeleteOrderDialog extends TwoButtonDialog {
	private final OrderDetailFragment fragment;
	private final String orderId;

	public DetailDeleteOrderDialog(OrderDetailFragment fragment, Context context, String orderId) {
		super(context);
		this.fragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public void onRightClicked(View v) {
		if (fragment.loadingDialog == null) {
			// Reuses the loading dialog if an earlier action already created it.
			fragment.loadingDialog = new ProgressDialog(fragment.activity);
		}
		fragment.loadingDialog.show();
		// The delete handle is written to orderRequest and replaces the load request there. From
		// then on, onDestroyView cancels the delete request.
		fragment.orderRequest = OrderApi.deleteOrder(orderId, fragment.actionCallback);
		dismiss();
	}
}
