/*
 * Confirmation dialog for marking an order as received. Its right button shows the shared loading
 * dialog and sends the confirm request, and ActionResultCallback handles the reply.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.Widget.dialog.TwoButtonDialog;
import com.nordenex.vshopbuyer.address.OrderApi;

class DetailConfirmReceiptDialog extends TwoButtonDialog {
	private final OrderDetailFragment fragment;
	private final String orderId;

	public DetailConfirmReceiptDialog(OrderDetailFragment fragment, Context context, String orderId) {
		super(context);
		this.fragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public void onRightClicked(View v) {
		if (fragment.loadingDialog == null) {
			// Created lazily with the fragment's activity, so whichever dialog runs first creates
			// the one instance the others reuse.
			fragment.loadingDialog = new ProgressDialog(fragment.activity);
		}
		fragment.loadingDialog.show();
		// The handle is kept in receiveRequest; the dialog closes right after the send.
		fragment.receiveRequest = OrderApi.confirmOrder(orderId, fragment.actionCallback);
		dismiss();
	}
}
