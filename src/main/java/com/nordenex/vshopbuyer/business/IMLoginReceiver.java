package com.nordenex.vshopbuyer.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.address.MessageApi;

import io.rong.imkit.RongIM;

/**
 * On a login-state change (LOGIN_STATE_CHANGED, registered by IMCenter), drops the IM connection
 * when logged out, or fetches a fresh token and connects when logged in.
 */
class IMLoginReceiver extends BroadcastReceiver {
    final IMCenter center;

    IMLoginReceiver(IMCenter center) {
        this.center = center;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read when the broadcast arrives, not from the intent, so the latest login
        // state wins even when several broadcasts queue up.
        AppContext appContext = AppContext.getInstance();
        if (!appContext.isLoggedIn()) {
            RongIM.getInstance().disconnect();
            // Clears the red dot, since no messages can arrive after disconnecting.
            center.setRedPointEnabled(false);
        } else {
            // Each logged-in broadcast asks for a new token.
            MessageApi.getRyToken(new RongTokenCallback(this));
        }
    }
}
