/*
 * Receives the IM token fetched by IMLoginReceiver after a login, stores it in the saved Login and
 * asks IMCenter to connect. A failed fetch is logged and no connection is attempted.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Model.Receive.Message.RYTokenObject;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RongTokenCallback extends ApiCallback {
    final IMLoginReceiver receiver;

    RongTokenCallback(IMLoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Object o) {
        handleToken((RYTokenObject) o);
    }

    public void handleToken(RYTokenObject object) {
        super.onResponse(object);
        AppContext appContext = AppContext.getInstance();
        // getLogin must return a stored Login here; if it returns null, the assignment on the next
        // line throws NullPointerException.
        Login login = appContext.getGlobalValue().getLogin();
        // The token must be saved through setLogin before connectRongIM, which reads it from
        // there.
        login.ryToken = object.data;
        appContext.getGlobalValue().setLogin(login);
        receiver.center.connectRongIM();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        com.nordenex.vshopbuyer.Library.util.Logger.log("Failed to get RongYun token");
    }
}
