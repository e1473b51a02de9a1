// Stand-in for the device SDK's id provider (com.device.core.id.DeviceIdProvider), not on any
// public registry: the device's ANDROID_ID, or else a random id made once and kept in the app's
// private preferences.
package com.device.core.id;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdProvider {
    private static final String PREFS = "com.device.core.id";

    private DeviceIdProvider() {
    }

    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
