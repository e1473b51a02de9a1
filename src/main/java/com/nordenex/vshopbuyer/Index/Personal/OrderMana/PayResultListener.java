/*
 * Result listener given to CartOrderFragment when this order is paid. A success refreshes the
 * order lists and exits the activity, the same as other finished actions. A failure only shows a
 * toast.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class PayResultListener extends CartOrderFragment.OrderConfirmCallback {
	private final OrderDetailFragment fragment;

	PayResultListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPaySuccess() {
		OrderActions.refreshOrders(fragment.activity);
		// 退出Activity
		fragment.exitActivity();
	}

	@Override
	public void onPayFailure() {
		// The detail screen is left open, so the buyer can try paying again.
		ToastUtils.showToast("付款失败");
	}
}
