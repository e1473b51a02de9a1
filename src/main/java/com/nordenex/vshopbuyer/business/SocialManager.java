/*
 * Keeps one shared manager that maps its own platform enum onto the Umeng kit's media values for
 * sharing, sign-in and the install check. Sign-in and binding share one path: the kit fetches the
 * user's platform profile, buildOauth turns that map into a SendOauth, and UserRequests either
 * logs in or binds, depending on a flag. Unbinding skips the platform and goes straight to
 * UserRequests. init must run before handleActivityResult does anything, because the stored
 * context stays null until then; every other method takes the activity it needs as a parameter.
 */
package com.nordenex.vshopbuyer.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Model.Send.Public.SendOauth;
import com.nordenex.vshopbuyer.address.UserRequests;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sharing to and signing in with WeChat, QQ and Weibo, over the Umeng social kit. A sign-in asks
 * the platform for the user's identity, then logs in to (or binds the account on) the backend
 * with it; a platform failure reaches the callback's onErrorResponse.
 */
public class SocialManager {
    /**
     * Created when the class loads, so getInstance never returns null, but the instance has no
     * context until init is called.
     */
    private static final SocialManager instance = new SocialManager();
    /**
     * Holds only the application context taken from init, never the activity passed in; while it
     * is null, handleActivityResult drops results.
     */
    private Context context;

    /**
     * These constants are also sent as SendOauth.type and passed to unbindOauth, so renaming or
     * reordering one changes what those calls receive.
     */
    public enum SharePlatform {
        WECHAT, WECHAT_TIMELINE, SINA_WEIBO, QQ, QZONE
    }

    public static SocialManager getInstance() {
        return instance;
    }

    /**
     * A later call replaces the stored context with the new one's application context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        UMShareAPI.get(this.context);
    }

    /**
     * The hosting activity's onActivityResult has to forward here so the kit receives results for
     * the screens it started; before init this call does nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (context != null) {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * QZONE and any constant without its own case both end at QZONE, so a constant added to
     * SharePlatform later would share to QZONE until it gets a case.
     */
    static SHARE_MEDIA toMedia(SharePlatform platform) {
        switch (platform) {
            case WECHAT:
                return SHARE_MEDIA.WEIXIN;
            case WECHAT_TIMELINE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case SINA_WEIBO:
                return SHARE_MEDIA.SINA;
            case QQ:
                return SHARE_MEDIA.QQ;
            case QZONE:
            default:
                return SHARE_MEDIA.QZONE;
        }
    }

    /**
     * Uses the given activity, not the stored context, so it works before init.
     */
    public boolean isPlatformInstalled(Activity activity, SharePlatform platform) {
        return UMShareAPI.get(activity).isInstall(activity, toMedia(platform));
    }

    /**
     * Shares a link; imageUrl may be null (text and link only). The outcome is shown as a toast.
     */
    public void share(Activity activity, SharePlatform platform, String title, String text, String imageUrl,
                      String targetUrl) {
        ShareAction action = new ShareAction(activity)
                .setPlatform(toMedia(platform))
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl);
        // An empty string counts as no image, the same as null.
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(imageUrl);
        }
        // The toast is the only report of the outcome; share returns nothing to its caller.
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                ToastUtils.showToast("分享失败");
            }
        }).share();
    }

    /**
     * The three login and three bind methods differ only in the platform and the bind flag they
     * hand to signIn.
     */
    public void loginWithWechat(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.WECHAT, false, callback);
    }

    public void loginWithQQ(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.QQ, false, callback);
    }

    public void loginWithWeibo(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.SINA_WEIBO, false, callback);
    }

    public void bindWechat(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.WECHAT, true, callback);
    }

    public void bindQQ(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.QQ, true, callback);
    }

    public void bindWeibo(Activity activity, ApiCallback<BaseDataResult<Login>> callback) {
        signIn(activity, SharePlatform.SINA_WEIBO, true, callback);
    }

    /**
     * No platform call is made for unbinding, only the backend request.
     */
    public void unbindWechat(ApiCallback<BaseResult> callback) {
        UserRequests.unbindOauth(SharePlatform.WECHAT, callback);
    }

    public void unbindQQ(ApiCallback<BaseResult> callback) {
        UserRequests.unbindOauth(SharePlatform.QQ, callback);
    }

    public void unbindWeibo(ApiCallback<BaseResult> callback) {
        UserRequests.unbindOauth(SharePlatform.SINA_WEIBO, callback);
    }

    /**
     * Gets the platform identity, then OAUTH_LOGIN (or OAUTH_BIND when bind is true).
     */
    private void signIn(Activity activity, final SharePlatform platform, final boolean bind,
                        final ApiCallback<BaseDataResult<Login>> callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, toMedia(platform), new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                SendOauth send = buildOauth(platform, data);
                // With no usable identity, for example null data or neither openid nor uid
                // present, the failure is reported and no backend request is sent.
                if (TextUtils.isEmpty(send.bindId)) {
                    callback.onErrorResponse(new ApiError("授权失败"));
                } else if (bind) {
                    UserRequests.bindOauth(send, callback);
                } else {
                    UserRequests.loginWithOauth(send, callback);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                callback.onErrorResponse(new ApiError("授权失败"));
            }
        });
    }

    static SendOauth buildOauth(SharePlatform platform, Map<String, String> data) {
        SendOauth send = new SendOauth();
        send.type = platform;
        send.isBusiness = "0";
        // Through value, a missing key becomes an empty string, so none of the string fields set
        // here is null.
        send.oauthToken = value(data, "accessToken");
        send.expire = value(data, "expiration");
        // WeChat and QQ identify the user by openid, Weibo by uid.
        String openId = value(data, "openid");
        // Example: WeChat data with openid "a" and uid "b" gives "a"; WeChat data without openid
        // falls back to uid; Weibo always takes uid, even when openid is present.
        send.bindId = platform != SharePlatform.SINA_WEIBO && !TextUtils.isEmpty(openId) ? openId : value(data, "uid");
        send.nickname = value(data, "name");
        send.avatar = value(data, "iconurl");
        send.unionId = value(data, "unionid");
        String gender = value(data, "gender");
        // "男", "m" or "M", and "1" map to male; "女", "f" or "F", and "2" map to female; anything
        // else, including the empty value of a missing key, is UNKNOWN.
        if ("男".equals(gender) || "m".equalsIgnoreCase(gender) || "1".equals(gender)) {
            send.sex = SendOauth.SexType.MALE;
        } else if ("女".equals(gender) || "f".equalsIgnoreCase(gender) || "2".equals(gender)) {
            send.sex = SendOauth.SexType.FEMALE;
        } else {
            send.sex = SendOauth.SexType.UNKNOWN;
        }
        return send;
    }

    /**
     * Returns "" for a null map, a missing key or a null value, so callers never get null.
     */
    private static String value(Map<String, String> data, String key) {
        String v = data == null ? null : data.get(key);
        return v == null ? "" : v;
    }
}
