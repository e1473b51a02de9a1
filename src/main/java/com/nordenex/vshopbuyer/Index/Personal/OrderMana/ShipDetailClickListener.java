/*
 * Opens the shipment tracking page when the shipping detail link in the order view is tapped. It
 * shows a toast instead when the order has no usable logistics data.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.text.TextUtils;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Component.fragments.WebViewFragment;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class ShipDetailClickListener implements View.OnClickListener {
	private final OrderDetailFragment fragment;

	ShipDetailClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// bindShipInfo attaches this listener only when shipInfo exists, so the null-free access
		// is safe to rely on. A "0" type or an empty tracking URL leads to the toast. Otherwise
		// the URL opens in a WebViewFragment.
		if ("0".equals(fragment.orderInfo.shipInfo.logisticsType) || TextUtils.isEmpty(fragment.orderInfo.shipInfo.logisticsUrl)) {
			ToastUtils.showToast("该订单无物流信息");
		} else {
			fragment.showFragment(WebViewFragment.newInstance("查看物流", fragment.orderInfo.shipInfo.logisticsUrl));
		}
	}
}
