package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

/**
 * Reloads the order when the retry button of the error view is tapped.
 */
class RetryClickListener3 implements View.OnClickListener {
	private final OrderDetailFragment fragment;

	RetryClickListener3(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadOrder();
	}
}
