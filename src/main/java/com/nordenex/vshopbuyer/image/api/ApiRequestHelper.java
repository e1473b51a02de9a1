package com.nordenex.vshopbuyer.image.api;

import com.nordenex.vshopbuyer.Library.util2.PasswordEncrypter;
import com.nordenex.vshopbuyer.image.NetRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The form fields every request starts with, the request signature, and cancel helpers that accept
 * requests that were never made.
 */
public class ApiRequestHelper {

	public static Map<String, String> newParamMap() {
		// Insertion order does not matter, because buildToken sorts the keys itself.
		Map<String, String> map = new HashMap<>();
		map.put("client", "android");
		// The value is in seconds: 1234567 ms gives "1234".
		map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		return map;
	}

	/** The MD5 of every field, sorted by key, as key=value pairs joined by '&'. */
	public static String buildToken(Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		// Every entry is signed, including a token field already in params; a null value is
		// written as "null".
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			// For example, {timestamp=5, client=android} gives "client=android&timestamp=5".
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return PasswordEncrypter.md5(builder.toString());
	}

	public static void cancel(NetRequest... requests) {
		for (NetRequest request : requests) {
			// Null entries are skipped.
			if (request != null) {
				request.cancel();
			}
		}
	}

	public static void cancelAll(NetRequest... requests) {
		cancel(requests);
	}

	public static void cancelRequest(NetRequest... requests) {
		cancel(requests);
	}

	public static void cancelRequests(NetRequest... requests) {
		cancel(requests);
	}
}
