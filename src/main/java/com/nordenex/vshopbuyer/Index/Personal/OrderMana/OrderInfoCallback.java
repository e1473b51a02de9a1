/*
 * Receives the order detail reply. On success it stores the order on the fragment and builds the
 * whole screen from it. On failure it puts the error message into the progress view, whose retry
 * tap reloads.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.widget.ListView;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.R;

class OrderInfoCallback extends ApiCallback {
	private final OrderDetailFragment fragment;

	OrderInfoCallback(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void onOrderLoaded(BaseDataResult<OrderInfo> result) {
		// Every bind method reads fragment.orderInfo, so it must be assigned before any of them
		// runs.
		OrderInfo orderInfo = result.data;
		fragment.orderInfo = orderInfo;
		// The ListView is looked up only now, so the fragment's view must still exist when the
		// reply arrives.
		fragment.listView = (ListView) fragment.getView().findViewById(R.id.listView);

		// The header and footer are added before setAdapter, which older Android releases require.
		fragment.addHeader();
		fragment.addFooter();

		fragment.listView.setAdapter(fragment.new GoodsAdapter(fragment.activity, orderInfo.goodsList));

		fragment.bindShipInfo();
		// bindButtons creates actionHelper, which ButtonClickListener needs, before the buttons
		// become clickable.
		fragment.bindButtons();
		// The progress view is hidden only after everything is bound.
		fragment.progressView.hide();
	}

	@Override
	public void onResponse(Object o) {
		onOrderLoaded((BaseDataResult<OrderInfo>) o);
	}

	@Override
	public void onErrorResponse(ApiError error) {
		// The error message is shown in the progress view, and a retry tap there reloads through
		// loadOrder.
		fragment.progressView.showError(error.getErrorMessage());
		com.nordenex.vshopbuyer.Library.util.Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
	}
}
