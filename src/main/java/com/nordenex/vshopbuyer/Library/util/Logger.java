package com.nordenex.vshopbuyer.Library.util;

import android.util.Log;

/**
 * The two-argument methods are empty bodies, so those calls log nothing; the one-argument log,
 * error and logDebug write to android.util.Log under TAG.
 */
public class Logger {

    private static final String TAG = "vshopbuyer";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
