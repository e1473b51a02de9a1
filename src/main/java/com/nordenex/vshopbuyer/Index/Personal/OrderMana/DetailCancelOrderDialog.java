/*
 * Confirmation dialog for cancelling an order. Pressing the right button shows the fragment's
 * loading dialog, sends the cancel request with the fragment's shared actionCallback, and closes
 * this dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class DetailCancelOrderDialog extends TwoButtonDialog {
	private final OrderDetailFragment fragment;
	private final String orderId;

	public DetailCancelOrderDialog(OrderDetailFragment fragment, Context context, String orderId) {
		super(context);
		this.fragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public void onRightClicked(View v) {
		// The loading dialog is shared by all three action dialogs and created on first use.
		// ActionResultCallback dismisses it when the reply arrives.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new ProgressDialog(context);
		}
		fragment.loadingDialog.show();
		// The handle is kept in cancelRequest.
		fragment.cancelRequest = OrderApi.cancelOrder(orderId, fragment.actionCallback);
		dismiss();
	}
}
