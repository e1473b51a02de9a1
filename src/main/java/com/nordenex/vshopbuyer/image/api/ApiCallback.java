package com.nordenex.vshopbuyer.image.api;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

/**
 * Receives the outcome of one request on the main thread. Only onResponse is required; by default an
 * error is shown to the user as a toast.
 */
public class ApiCallback<T> {

	public void onResponse(T response) {
	}

	/**
	 * An override that does not call super replaces this toast, as the payment callbacks do.
	 */
	public void onErrorResponse(ApiError error) {
		ToastUtils.showToast(error.getDisplayMessage());
	}

	/** Called before onErrorResponse when the server answered with a status other than 1. */
	public void onSpecialErrorResponse(ApiError error) {
	}
}
