/*
 * Checks whether the device is on Wi-Fi, using the active network that ConnectivityManager
 * reports.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfo {

    /**
     * True when the active network is connected and is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the answer is not on Wi-Fi.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network, or one still connecting, also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
