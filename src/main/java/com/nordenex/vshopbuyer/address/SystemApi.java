/*
 * Sends system requests: configuration, an avatar upload token and user feedback. Each method
 * builds its own parameter map and enqueues a TypedNetRequest with a matching type token. It
 * returns the request, while the result reaches the ApiCallback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.System.AvatarUploadToken;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;
import java.util.UUID;

public class SystemApi {
    /**
     * Sends an empty map to SYSTEM_CONFIG. It parses the same BaseDataResult<Config> shape as
     * ConfigApi.getDefaultSystemConfig, but uses a different endpoint.
     */
    public static final NetRequest getSystemConfig(ApiCallback<BaseDataResult<Config>> callback) {
        HashMap<String, String> map = new HashMap<>();
        NetRequest request = new TypedNetRequest<>(ApiUrls.SYSTEM_CONFIG, map, new SystemConfigType().getType(), callback);
        request.enqueue();
        return request;
    }

    public static final NetRequest getAvatarUploadToken(String cdnService, ApiCallback<BaseDataResult<AvatarUploadToken>> callback) {
        HashMap<String, String> map = new HashMap<>();
        // Random file name: a dash-free UUID with a .png extension
        String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
        map.put("name", fileName);
        // type is fixed to "user" here, and only cdnService comes from the caller.
        map.put("type", "user");
        map.put("cdn_service", cdnService);
        NetRequest request = new TypedNetRequest<>(ApiUrls.AVATAR_UPLOAD_TOKEN, map, new AvatarUploadTokenType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * All three values are put as given, with no empty check, and the reply is a bare BaseResult.
     */
    public static final NetRequest submitFeedback(String id, String type, String content, ApiCallback<BaseResult> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("content", content);
        NetRequest request = new TypedNetRequest<>(ApiUrls.SUBMIT_FEEDBACK, map, new SubmitFeedbackType().getType(), callback);
        request.enqueue();
        return request;
    }
}
