/*
 * Requests a verification code for a phone number. The purpose is named by one of the string
 * constants, which is sent as send_type, and the bare BaseResult reply goes to the callback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class VerifyCodeApi {
    /**
     * Values meant for sendType. sendVerifyCode passes any string unchanged, so nothing here
     * limits it to these six.
     */
    public static final String REGISTER = "register";
    public static final String GET_PASSWORD = "getpassword";
    public static final String BIND_WEIXIN_PAY = "bind_weixin_pay";
    public static final String BIND_BANK_PAY = "bind_bank_pay";
    public static final String BIND_ALIPAY = "bind_alipay";
    public static final String BIND_PHONE = "bindphone";

    /**
     * phone and sendType are put as given, with no format or empty check before enqueuing.
     */
    public static NetRequest sendVerifyCode(String phone, String sendType, ApiCallback<BaseResult> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("send_type", sendType);
        NetRequest request = new TypedNetRequest<>(ApiUrls.SEND_VERIFY_CODE, map, new SendVerifyCodeType().getType(), callback);
        request.enqueue();
        return request;
    }
}
