/*
 * Holds app-wide login state and server configuration. The login is loaded lazily from preferences
 * and written back on every set, so getLogin never returns null. Login and logout send a local
 * broadcast and notify the trackers. updateConfig fetches config asynchronously, and its callback
 * replaces the held instance.
 */
package com.nordenex.vshopbuyer.Model;

import com.nordenex.vshopbuyer.Library.util.Logger;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.AdTracker;
import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.LocalBroadcast;
import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.Model.Receive.System.Config;
import com.nordenex.vshopbuyer.address.SystemApi;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

public class GlobalValue {

    public static final String resolution = "";
    /**
     * Fixed video dimensions of 640 by 640.
     */
    public static final int videoW = 640;
    public static final int videoH = 640;

    private Login loginInfo;
    private Config config;

    public Config getConfig() {
        if (config == null){
            // Falls back to a default Config until updateConfig's callback stores the server's
            // one.
            config = new Config();
        }
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Login getLogin() {
        if (loginInfo == null) {
            Object obj = PreferenceUtils.getObject( "Login");
            // The instanceof check guards against a differently typed object stored under the same
            // key.
            if (obj != null && obj instanceof Login) loginInfo = (Login) obj;
        }
        // Caches an empty Login when nothing is stored, so later calls return this same empty
        // object.
        if (loginInfo == null) loginInfo = new Login();
        return loginInfo;
    }

    public void setLogin(Login loginInfo) {
        // Null clears the stored copy, so the next getLogin starts from an empty Login.
        if (loginInfo != null)
            PreferenceUtils.putObject( "Login", loginInfo);
        else
            PreferenceUtils.remove( "Login");
        this.loginInfo = loginInfo;
    }

    public void loginPost(Login loginInfo){
        LocalBroadcast.sendBroadcast(IMCenter.ACTION_LOGIN_STATE_CHANGED);
        // Reads loginInfo.id directly, so the argument must not be null.
        PageTracker.trackEvent(loginInfo.id);
        AdTracker.trackLogin(loginInfo.id);
    }

    public void logout(){
        // Goes through the instance held by AppContext, clearing both its cache and the stored
        // preference.
        AppContext.getInstance().getGlobalValue().setLogin(null);
        LocalBroadcast.sendBroadcast(IMCenter.ACTION_LOGIN_STATE_CHANGED);
        PageTracker.flush();
    }

    public void updateConfig(){
        SystemApi.getSystemConfig(new ApiCallback<BaseDataResult<Config>>() {
            @Override
            public void onResponse(BaseDataResult<Config> response) {
                super.onResponse(response);
                Config result = response.data;
                Logger.log("config:"+result.toString());
                // Runs when the response arrives; until then getConfig returns whatever was held
                // before.
                setConfig(result);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                Logger.error(error.getCode() +" "+error.getMessage()+" "+error.getDetail());
            }
        });
    }

}
