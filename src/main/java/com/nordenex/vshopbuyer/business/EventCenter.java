package com.nordenex.vshopbuyer.business;

import android.content.Context;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.util.Logger;

/**
 * Push-style message registration: at login the logged-in user id is registered as this device's
 * alias, at logout the alias is dropped so no messages for that user are received any more.
 * The alias is kept in memory.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();
    private String alias;

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void register(Context context) {
        // Read from the current login. An empty id leaves any earlier alias as it was.
        String userId = AppContext.getInstance().getGlobalValue().getLogin().id;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Overwrites any earlier alias, so registering twice keeps one alias.
        alias = userId;
        Logger.logDebug("EventCenter registered alias " + alias);
    }

    /**
     * Called after the login is cleared, so it drops the alias it kept rather than reading the login.
     */
    public synchronized void unregister(Context context) {
        if (alias != null) {
            Logger.logDebug("EventCenter unregistered alias " + alias);
        }
        // With no alias kept, this only leaves it null.
        alias = null;
    }
}
