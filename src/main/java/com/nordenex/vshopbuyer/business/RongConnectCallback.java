/*
 * Handles the first IM connection attempt. Success records the connected user id on IMCenter and
 * an error is only logged. A rejected token starts a fresh token request, which reconnects through
 * TokenRequestCallback.
 */
package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.address.MessageApi;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final IMCenter center;

    RongConnectCallback(IMCenter center) {
        this.center = center;
    }

    @Override
    public void onSuccess(String s) {
        onUserConnected(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        com.nordenex.vshopbuyer.Library.util.Logger.log("failed login rongyun");
    }

    @Override
    public void onTokenIncorrect() {
        MessageApi.getRyToken(new TokenRequestCallback(this));
    }

    public void onUserConnected(String s) {
        center.setCurrentUser(s);
    }
}
