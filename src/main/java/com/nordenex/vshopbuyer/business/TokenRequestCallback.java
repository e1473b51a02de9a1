/*
 * Recovers from a rejected IM token. It fetches a new token, saves it into the stored Login, and
 * reconnects directly with RongReconnectCallback rather than through IMCenter. A failed token
 * fetch is only logged, so no reconnect happens.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.Message.RYTokenObject;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import io.rong.imkit.RongIM;

class TokenRequestCallback extends ApiCallback {
    final RongConnectCallback connectCallback;

    TokenRequestCallback(RongConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onResponse(Object o) {
        handleToken((RYTokenObject) o);
    }

    public void handleToken(RYTokenObject object) {
        super.onResponse(object);
        AppContext appContext = AppContext.getInstance();
        Login login = appContext.getGlobalValue().getLogin();
        login.ryToken = object.data;
        appContext.getGlobalValue().setLogin(login);
        // Connects with the token just written to login, so the saved Login and the live
        // connection use the same token. RongReconnectCallback does not retry a second time.
        RongIM.connect(login.ryToken, new RongReconnectCallback(this));
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        com.nordenex.vshopbuyer.Library.util.Logger.log("Failed to get RongYun token");
    }
}
