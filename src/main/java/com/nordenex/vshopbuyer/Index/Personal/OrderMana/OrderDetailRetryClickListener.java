/*
 * Retry handler for the progress view's error state. A tap runs loadOrder again, which replaces
 * the stored request handle.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

class OrderDetailRetryClickListener implements View.OnClickListener {
	private final OrderDetailFragment fragment;

	OrderDetailRetryClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrder();
	}
}
