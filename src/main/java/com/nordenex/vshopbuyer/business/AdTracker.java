package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.Library.util.Logger;

/**
 * Conversion tracking for logins and registrations: logs them and keeps the last user id of each.
 */
public class AdTracker {
    private static String lastLoginId;
    private static String lastRegisterId;

    /**
     * Both methods share one lock on the class. Only the latest id of each kind is kept.
     */
    public static synchronized void trackLogin(String userId) {
        lastLoginId = userId;
        Logger.logDebug("AdTracker login " + userId);
    }

    public static synchronized void trackRegister(String userId) {
        lastRegisterId = userId;
        Logger.logDebug("AdTracker register " + userId);
    }
}
