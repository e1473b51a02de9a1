package com.nordenex.vshopbuyer.image.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;

/**
 * A failed request: the server's status and message, or a network or parse failure. getMessage is the
 * raw message; the display getters give a text fit to show the user.
 */
public class ApiError {
	public static final int NETWORK_ERROR = -1;
	private static final String DEFAULT_MESSAGE = "网络连接失败，请稍后重试";

	private int code;
	private String message;
	private String detail;

	public ApiError(VolleyError error) {
		// Uses the HTTP status when the server answered, otherwise NETWORK_ERROR; the text shown
		// is always the default one.
		this(error.networkResponse != null ? error.networkResponse.statusCode : NETWORK_ERROR,
				DEFAULT_MESSAGE, error.toString());
	}

	public ApiError(int code, String message, String detail) {
		this.code = code;
		this.message = message;
		this.detail = detail;
	}

	public ApiError(String message) {
		// The code is NETWORK_ERROR whatever the cause, and detail repeats the message.
		this(NETWORK_ERROR, message, message);
	}

	public int getCode() {
		return code;
	}

	public int getErrorCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public String getErrorDetail() {
		return detail;
	}

	public String getDisplayMessage() {
		// A null or empty message falls back to the default text.
		return TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
	}

	public String getErrorMessage() {
		return getDisplayMessage();
	}

	public String getErrorMsg() {
		return getDisplayMessage();
	}

	public String getDescription() {
		return getDisplayMessage();
	}

	@Override
	public String toString() {
		// For example, new ApiError("x") prints "-1 x x".
		return code + " " + message + " " + detail;
	}
}
