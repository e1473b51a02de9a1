// Stand-in for the Umeng social SDK's logger (com.umeng.socialize.utils.Logger), not on Maven
// Central: writes to the Android log.
package com.umeng.socialize.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "umeng_social";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
