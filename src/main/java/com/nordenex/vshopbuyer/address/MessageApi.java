/*
 * Messaging calls that each build a form map, take the Gson reply type from a TypeToken subclass,
 * wrap both with the endpoint in a POST TypedNetRequest and enqueue it. Each call returns the
 * queued NetRequest at once, which the caller may cancel, and the ApiCallback later gets the
 * parsed reply or an ApiError. Access token and token are added by TypedNetRequest when the body
 * is built, so only call-specific fields are put here.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Library.util2.ListUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Message.RYTokenObject;
import com.nordenex.vshopbuyer.Model.Receive.Message.SpecialUidsConfigData;
import com.nordenex.vshopbuyer.Model.Receive.Message.UserListResult;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MessageApi {
	public static NetRequest getRyToken(ApiCallback<RYTokenObject> callback) {
		Type type = new RYTokenType().getType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "b");

		NetRequest request = new TypedNetRequest<RYTokenObject>(
				ApiUrls.RY_TOKEN, params, type, callback);
		return request.enqueue();
	}

	/**
	 * The uids list goes out as one comma-separated "uids" field, not as repeated keys.
	 */
	public static NetRequest getUserList(List<String> uids, ApiCallback<UserListResult> callback) {
		Type type = new UserListType().getType();
		HashMap<String, String> params = new HashMap<>();
		String uidsStr = ListUtils.join(uids, ",");
		params.put("uids", uidsStr);

		NetRequest request = new TypedNetRequest<UserListResult>(
				ApiUrls.USER_LIST, params, type, callback);
		return request.enqueue();
	}

	public static NetRequest getSpecialUidsConfig(ApiCallback<BaseDataResult<SpecialUidsConfigData>> callback) {
		Type type = new SpecialUidsConfigType().getType();
		// No call-specific fields, so the body holds only what buildParams adds by itself, such as
		// access_token when logged in and the token.
		HashMap<String, String> params = new HashMap<>();

		NetRequest request = new TypedNetRequest<BaseDataResult<SpecialUidsConfigData>>(
				ApiUrls.SPECIAL_UIDS_CONFIG, params, type, callback);
		return request.enqueue();
	}

	/**
	 * Arguments come as (msg, to_uid) but are stored under separate keys, so swapping them at a
	 * call site would send the text as the recipient.
	 */
	public static NetRequest sendMessage(String msg, String to_uid, ApiCallback<BaseResult> callback) {
		Type type = new SendMessageResultType().getType();
		HashMap<String, String> params = new HashMap<>();
		params.put("to_uid", to_uid);
		params.put("msg", msg);

		NetRequest request = new TypedNetRequest<BaseResult>(
				ApiUrls.SEND_MESSAGE, params, type, callback);
		return request.enqueue();
	}
}
