/*
 * Fetches the default system configuration through an enqueued TypedNetRequest and returns that
 * request, while the parsed BaseDataResult<Config> goes to the callback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class ConfigApi {
    public static final NetRequest getDefaultSystemConfig(ApiCallback<BaseDataResult<Config>> callback) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the fixed ApiUrls constants used elsewhere, the URL comes from a method call,
        // evaluated anew on each request.
        NetRequest request = new TypedNetRequest<>(ApiUrls.getDefaultSystemConfigUrl(), map, new DefaultSystemConfigType().getType(), callback);
        request.enqueue();
        return request;
    }
}
