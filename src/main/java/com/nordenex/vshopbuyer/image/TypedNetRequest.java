/*
 * Volley request wrapper whose form fields are assembled by buildParams at send time and whose
 * string reply Gson parses into the caller's Type. The constructors only store type, params and
 * command and create a ParamsRequest whose success and error listeners share one ApiCallback.
 * Status 1 goes to onResponse, other statuses to onSpecialErrorResponse then onErrorResponse, and
 * transport or parse failures to onErrorResponse alone.
 */
package com.nordenex.vshopbuyer.image;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.util.ObjectFieldMapper;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Send.SendBaseCommand;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TypedNetRequest<T extends BaseResult> extends NetRequest {
	public static final String TAG = "NetRequest";

	/**
	 * Runtime type Gson parses into; it must match T, because the parsed object is cast to T
	 * without a check.
	 */
	private Type type;
	private HashMap<String, String> params;
	private SendBaseCommand command;

	public TypedNetRequest(int method, String url,
			HashMap<String, String> params, Type type,
			ApiCallback<T> callback) {
		this.type = type;
		this.params = params;
		request = new ParamsRequest(this, method, url, new SuccessListener(
				callback), new ErrorListener(callback));
	}

	public TypedNetRequest(String url, HashMap<String, String> params,
			Type type, ApiCallback<T> callback) {
		this(Request.Method.POST, url, params, type, callback);
	}

	public TypedNetRequest(String url, Type type, ApiCallback<T> callback) {
		this(Request.Method.POST, url, null, type, callback);
	}

	/**
	 * command is set after delegation, which works because its fields are read only in buildParams
	 * when Volley sends.
	 */
	public TypedNetRequest(String url, SendBaseCommand command, Type type,
			ApiCallback<T> callback) {
		this(Request.Method.POST, url, null, type, callback);
		this.command = command;
	}

	/**
	 * Later puts win on duplicate keys: params override command fields, which override
	 * access_token. The token is computed from all entries added before it and put last, so a
	 * field added after it would not be covered, and a "token" key in params is replaced.
	 */
	final Map<String, String> buildParams() {
		Map<String, String> map = ApiRequestHelper.newParamMap();
		if (AppContext.isLoggedIn()) {
			map.put("access_token", AppContext.getAccessToken());
		}

		if (command != null){
			map.putAll(ObjectFieldMapper.toFieldMap(command));
		}

		if (params != null) {
			map.putAll(params);
		}
		map.put("token", ApiRequestHelper.buildToken(map));
		return map;
	}

	protected T parseResponse(JSONObject jsonObject) throws Exception {
		Gson gson = new Gson();
		return gson.fromJson(jsonObject.toString(), type);
	}

	protected class ErrorListener implements Response.ErrorListener {
		private ApiCallback<T> callback;

		// 条件检验给的error消息/请求超时/服务器异常
		private ErrorListener(ApiCallback<T> callback) {
			this.callback = callback;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// With a null callback, transport errors and timeouts are dropped without notice.
			if (callback != null) {
				callback.onErrorResponse(new ApiError(error));
			}
		}
	}

	protected class SuccessListener implements Response.Listener {
		private ApiCallback<T> callback;

		@Override
		public void onResponse(Object response) {
			String resultString = (String) response;
			handleResponse(resultString);
		}

		private SuccessListener(ApiCallback<T> callback) {
			this.callback = callback;
		}

		public void handleResponse(String resultString) {
			BaseResult data = null;
			try {
					Gson gson = new Gson();
					data = gson.fromJson(resultString, type);
					if (callback != null) {
						// A reply that parses with a status other than 1, for example 0 with msg
						// "x", triggers onSpecialErrorResponse and then onErrorResponse, both with
						// status 0 and msg "x".
						if (1 == data.status){
							callback.onResponse((T) data);
						} else {
							callback.onSpecialErrorResponse(new ApiError(data.status, data.msg, "SPECIAL_SERVER_ERROR_MASSEGE"));
							callback.onErrorResponse(new ApiError(data.status, data.msg, "REMOTE_SERVER_ERROR_MASSEGE"));
						}
					}
			} catch (Exception e) {
				// Parse failures are reported with code -1000 and the exception message; what a
				// callback itself throws on a parsed reply is only printed.
				e.printStackTrace();
				// An empty body makes Gson return null, so data.status throws NullPointerException
				// and the callback gets code -1000 with that exception's message.
				if (callback != null && data == null) {
					callback.onErrorResponse(new ApiError(-1000,
							"网络请求异常", e.getMessage()));
				}
			}
		}
	}
}
