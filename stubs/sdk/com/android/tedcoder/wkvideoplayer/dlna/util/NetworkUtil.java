// Stand-in for SuperVideoPlayer's network helper (com.android.tedcoder.wkvideoplayer.dlna), not on
// Maven Central: whether the device is on Wi-Fi (the app autoplays goods videos only then).
package com.android.tedcoder.wkvideoplayer.dlna.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
