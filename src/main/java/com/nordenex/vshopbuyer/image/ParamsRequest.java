/*
 * Volley string request whose form fields come from its TypedNetRequest owner instead of being
 * stored here. Volley calls getParams while building the POST body, so the map and its token are
 * built at send time.
 */
package com.nordenex.vshopbuyer.image;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsRequest extends StringRequest {
	final TypedNetRequest owner;

	ParamsRequest(TypedNetRequest owner, int method, String url,
						   Response.Listener<String> listener,
						   Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return owner.buildParams();
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		try {
			// Calls getParams again, so each call rebuilds the map and its token; on failure the
			// error is printed and only the URL part may be returned.
			buffer.append(getUrl()).append("\n").append(getParams().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
}
