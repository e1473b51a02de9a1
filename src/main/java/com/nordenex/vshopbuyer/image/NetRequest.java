/*
 * Handle around one Volley Request that enqueue puts on a single process-wide RequestQueue,
 * created on first use from the AppContext instance and reused afterwards. The request field is
 * assigned by subclasses such as TypedNetRequest; enqueue, cancel and isCanceled all dereference
 * it.
 */
package com.nordenex.vshopbuyer.image;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nordenex.vshopbuyer.AppContext;

public class NetRequest {
	public static final String TAG = "NetRequest";
	protected Request request;

	private static RequestQueue requestQueue;

	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley
					.newRequestQueue(AppContext.getInstance());
		}

		return requestQueue;
	}

	public NetRequest enqueue() {
		getRequestQueue().add(request);
		return this;
	}

	public NetRequest cancel(){
		request.cancel();
		return this;
	}

	public boolean isCanceled(){
		return request.isCanceled();
	}

}
