/*
 * Sends the account calls: password login and registration, password reset and change, profile
 * edits, and third-party login, binding and unbinding. Each method fills either a request object
 * or a string map, takes its endpoint from ApiUrls, attaches a Gson TypeToken for the expected
 * reply, enqueues the request and returns it. Every password in these calls passes through
 * encryptPassword first, so the server receives only the hashed form. The third-party calls share
 * getOauthTypeName to turn a SharePlatform into the type field.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.SocialManager.SharePlatform;
import com.nordenex.vshopbuyer.Index.Personal.account.AvatarUploader;
import com.nordenex.vshopbuyer.Library.util2.PasswordEncrypter;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyAvatar;
import com.nordenex.vshopbuyer.Model.Receive.Personal.ModifyInfo;
import com.nordenex.vshopbuyer.Model.Receive.Personal.OauthData;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.Model.Send.Public.SendLogin;
import com.nordenex.vshopbuyer.Model.Send.Public.SendOauth;
import com.nordenex.vshopbuyer.Model.Send.Public.SendRegister;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRequests
{
    // 登陆密码加密
    private static String encryptPassword(String password)
    {
        // Every outgoing password goes through this one helper, so changing the hashing here
        // changes what the login, register, reset, change and phone-bind calls all send.
        return PasswordEncrypter.md5(password + "");
    }

    // 登陆接口
    public static NetRequest login(String phone, String password, ApiCallback<BaseDataResult<Login>> callback)
    {
        // Login sends a SendLogin object instead of a map; TypedNetRequest is given either form
        // across these methods.
        final SendLogin send = new SendLogin();
        send.phone = phone;
        send.password = encryptPassword(password);
        // is_business is fixed to 0 here, as it is in register, resetPassword and bindPhone.
        send.is_business = "0";

        String url = ApiUrls.LOGIN;
        // The reply type comes from LoginDataType here but from LoginResultType in register,
        // resetPassword and the oauth calls, although each of their callbacks expects
        // BaseDataResult<Login>.
        NetRequest request = new TypedNetRequest<>(url, send, new LoginDataType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 注册接口
    public static NetRequest register(String verifyCode, String phone, String password, ApiCallback<BaseDataResult<Login>> callback)
    {
        // The password is hashed once and reused, so password and repassword carry the same value;
        // any check that the user typed it the same way twice must happen before this call.
        String encryptedPassword = encryptPassword(password);

        final SendRegister send = new SendRegister();
        send.code = verifyCode;
        send.phone = phone;
        send.password = encryptedPassword;
        send.repassword = encryptedPassword;
        send.is_business = "0";

        String url = ApiUrls.REGISTER;
        NetRequest request = new TypedNetRequest<>(url, send, new LoginResultType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 重置密码
    public static NetRequest resetPassword(String verifyCode, String phone, String password, ApiCallback<BaseDataResult<Login>> callback)
    {
        // As in register, the one hash fills both password and repassword.
        String encryptedPassword = encryptPassword(password);

        HashMap<String, String> map = new HashMap<>();
        map.put("code", verifyCode);
        map.put("phone", phone);
        map.put("password", encryptedPassword);
        map.put("repassword", encryptedPassword);
        map.put("is_business", "0");

        String url = ApiUrls.RESET_PASSWORD;
        NetRequest request = new TypedNetRequest<>(url, map, new LoginResultType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 修改密码
    public static NetRequest changePassword(String oldPassword, String newPassword, String newRepassword,
                                             ApiCallback<BaseDataResult<ModifyInfo>> callback)
    {

        HashMap<String, String> map = new HashMap<>();
        // Each of the three passwords is hashed on its own; this method does not compare
        // newPassword with newRepassword and only forwards both hashes.
        map.put("password", encryptPassword(oldPassword));
        map.put("new_password", encryptPassword(newPassword));
        map.put("new_repassword", encryptPassword(newRepassword));

        // Password change, avatar update and nickname update all post to MODIFY_INFO and are told
        // apart only by the parameters sent and the reply type parsed.
        String url = ApiUrls.MODIFY_INFO;
        NetRequest request = new TypedNetRequest<>(url, map, new ModifyInfoDataType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 修改用户信息（单独修改昵称结果类型和更新头像是不同的，所以用的接口开不同）
    public static NetRequest updateAvatar(String nickname, AvatarUploader uploader, String resolution, ApiCallback<BaseDataResult<ModifyAvatar>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        // The config is read before the null check even when no avatar is sent; inside the branch,
        // a null config makes config.cdnService throw, and the catch below absorbs it.
        Config config = AppContext.getInstance().getGlobalValue().getConfig();

        // With no uploader only nickname is sent, so this call can also change just the name while
        // still parsing the avatar reply type.
        if (uploader != null)
        {
            try
            {
                JSONObject obj = new JSONObject();
                obj.put("cdn_service", config.cdnService);
                obj.put("host", uploader.getHost());
                obj.put("file_key", uploader.getFileKey());
                obj.put("resolution", resolution);
                // avatar_info is sent as one JSON string holding cdn_service, host, file_key and
                // resolution, not as separate form fields.
                map.put("avatar_info", obj.toString());
            } catch (Exception e)
            {
                // On failure the error is only printed and avatar_info is left out, so the request
                // still goes out with just the nickname.
                e.printStackTrace();
            }
        }

        String url = ApiUrls.MODIFY_INFO;
        NetRequest request = new TypedNetRequest<>(url, map, new ModifyAvatarDataType().getType(), callback);
        request.enqueue();

        return request;
    }

    // 修改用户信息（单独修改昵称结果类型和更新头像是不同的，所以用的接口开不同）
    public static NetRequest updateNickname(String nickname, ApiCallback<BaseDataResult<ModifyInfo>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);

        String url = ApiUrls.MODIFY_INFO;
        NetRequest request = new TypedNetRequest<>(url, map, new ModifyInfoDataType().getType(), callback);
        request.enqueue();

        return request;
    }

    // 授权类型
    public static String getOauthTypeName(SharePlatform platform)
    {
        String oauthType = "";
        // Switching on a null platform throws NullPointerException; any platform not listed falls
        // to default and returns the initial value unchanged.
        switch (platform)
        {
            case WECHAT: oauthType = ""; break;
            case QQ: oauthType = ""; break;
            case SINA_WEIBO: oauthType = ""; break;
            default: break;
        }
        return oauthType;
    }

    //第三方登录
    public static NetRequest loginWithOauth(SendOauth send, ApiCallback<BaseDataResult<Login>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        // sex is sent as its enum ordinal, so reordering the constants of that enum changes the
        // number the server receives; a null sex throws here before any request is made.
        map.put("", String.valueOf(send.sex.ordinal()));
        map.put("type", getOauthTypeName(send.type));
        map.put("nickname", send.nickname);
        map.put("avatar", send.avatar);
        map.put("bind_id", send.bindId);
        map.put("oauth_token", send.oauthToken);
        // A missing union id is sent as an empty string, while the other fields are put as given
        // even when they are null.
        map.put("union_id", send.unionId != null ? send.unionId : "");
        map.put("is_business", send.isBusiness);
        map.put("expire", send.expire);

        String url = ApiUrls.OAUTH_LOGIN;
        NetRequest request = new TypedNetRequest<>(url, map, new LoginResultType().getType(), callback);
        request.enqueue();
        return request;
    }

    /**
     * Asks for the account's oauth data; the map is empty but still passed, so the request carries
     * no parameters.
     */
    public static NetRequest getOauthData(ApiCallback<BaseDataResult<OauthData>> callback)
    {
        HashMap<String, String> map = new HashMap<>();

        String url = ApiUrls.OAUTH_DATA;
        NetRequest request = new TypedNetRequest<>(url, map, new OauthDataType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 第三方绑定
    public static NetRequest bindOauth(SendOauth send, ApiCallback<BaseDataResult<Login>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        // Builds the same parameters as loginWithOauth and differs only in posting to OAUTH_BIND,
        // so a change to any field must be made in both methods.
        map.put("", String.valueOf(send.sex.ordinal()));
        map.put("type", getOauthTypeName(send.type));
        map.put("nickname", send.nickname);
        map.put("avatar", send.avatar);
        map.put("bind_id", send.bindId);
        map.put("oauth_token", send.oauthToken);
        map.put("union_id", send.unionId != null ? send.unionId : "");
        map.put("is_business", send.isBusiness);
        map.put("expire", send.expire);

        String url = ApiUrls.OAUTH_BIND;
        NetRequest request = new TypedNetRequest<>(url, map, new LoginResultType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 解除绑定
    public static NetRequest unbindOauth(SharePlatform platform, ApiCallback<BaseResult> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        // Only the type string identifies what to unbind, and the reply is parsed as a plain
        // BaseResult with no data.
        map.put("type", getOauthTypeName(platform));

        String url = ApiUrls.OAUTH_UNBIND;
        NetRequest request = new TypedNetRequest<>(url, map, new BaseResultType().getType(), callback);
        request.enqueue();
        return request;
    }

    // 第三方登陆绑定手机
    public static NetRequest bindPhone(String verifyCode, String phone, String password, ApiCallback<BaseDataResult<Login>> callback)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", verifyCode);
        map.put("phone", phone);
        // password and repassword are hashed in two separate calls, so the two values match only
        // as long as encryptPassword returns the same output for the same input.
        map.put("password", encryptPassword(password));
        map.put("repassword", encryptPassword(password));
        map.put("is_business", "0");

        String url = ApiUrls.BIND_PHONE;
        NetRequest request = new TypedNetRequest<>(url, map, new LoginResultType().getType(), callback);
        request.enqueue();
        return request;
    }

}
