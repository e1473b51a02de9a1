/*
 * Handles the reconnect made with a refreshed token. Success records the user id on the IMCenter
 * reached through TokenRequestCallback and its RongConnectCallback. An error or another rejected
 * token is only logged, so retries stop here.
 */
package com.nordenex.vshopbuyer.business;

import io.rong.imlib.RongIMClient;

class RongReconnectCallback extends RongIMClient.ConnectCallback {
    final TokenRequestCallback parent;

    RongReconnectCallback(TokenRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String s) {
        onConnected(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        com.nordenex.vshopbuyer.Library.util.Logger.log("RongYun connect error:" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        com.nordenex.vshopbuyer.Library.util.Logger.log("TokenIncorrect Again");
    }

    public void onConnected(String s) {
        parent.connectCallback.center.setCurrentUser(s);
    }
}
