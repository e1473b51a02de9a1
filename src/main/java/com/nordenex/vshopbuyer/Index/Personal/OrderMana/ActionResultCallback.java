/*
 * Handles the server reply to a cancel, confirm-receipt or delete request sent from the order
 * detail dialogs. On success it refreshes the order lists and leaves the activity. On either
 * outcome it dismisses the fragment's shared loading dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class ActionResultCallback extends ApiCallback {
	private final OrderDetailFragment fragment;

	ActionResultCallback(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object o) {
		// The cast assumes the order API delivers a BaseResult for these actions.
		onActionSuccess((BaseResult) o);
	}

	public void onActionSuccess(BaseResult result) {
		OrderActions.refreshOrders(fragment.activity);
		fragment.exitActivity();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(ApiError error) {
		super.onErrorResponse(error);
		// Each dialog creates and shows loadingDialog before sending its request, so it is set by
		// the time either callback runs.
		fragment.loadingDialog.dismiss();

	}
}
