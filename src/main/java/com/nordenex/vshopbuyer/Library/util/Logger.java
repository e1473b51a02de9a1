package com.nordenex.vshopbuyer.Library.util;

/**
 * Every method is an empty body, so calls log nothing and the message text is discarded.
 */
public class Logger {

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
