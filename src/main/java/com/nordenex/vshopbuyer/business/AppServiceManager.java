package com.nordenex.vshopbuyer.business;

import android.content.Context;

import com.nordenex.vshopbuyer.AppContext;

/**
 * App-wide services that depend on a stored login, started once when the main screen is created:
 * with a login kept from an earlier run, the message registration that LoginFragment does at
 * login is restored. It starts nothing else.
 */
public class AppServiceManager {
    private static final AppServiceManager instance = new AppServiceManager();
    private boolean initialized;

    public static AppServiceManager getInstance() {
        return instance;
    }

    /**
     * Runs once per process. Later calls do nothing, even if the login has changed since.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before the login check, so a logged-out start doesn't register on a later call
        // either.
        initialized = true;
        if (AppContext.isLoggedIn()) {
            // The application context is passed, so the registration does not hold on to the
            // calling activity.
            EventCenter.getInstance().register(context.getApplicationContext());
        }
    }
}
