/*
 * Two unrelated helpers: finding the name of the process the code runs in, and building the
 * FunctionConfig that the gallery picker uses when one image is chosen.
 */
package com.nordenex.vshopbuyer.Library.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import cn.finalteam.galleryfinal.FunctionConfig;

import java.util.List;

public class AppUtils {

    /**
     * Name of the process this code runs in, or null if it cannot be found.
     */
    public static String getCurrentProcessName(Context context) {
        // From API 28 the platform reports the process name directly; it is asked twice, and a
        // null answer falls through to the lookup below.
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        // Otherwise this process's pid is matched against the running app processes that
        // ActivityManager lists; the manager and the list may each be null.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when there is no service, no list, or no entry with this pid.
        return null;
    }

    /**
     * Picker options for choosing one image: edit, crop (square), rotate, camera and preview on.
     */
    public static FunctionConfig createGalleryConfig() {
        return new FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setCropSquare(true)
                .build();
    }
}
