package com.nordenex.vshopbuyer.business;

import android.os.Environment;

import com.nordenex.vshopbuyer.AppContext;

import java.io.File;

/**
 * The app's folders: the external files folder when there is one, else the internal one.
 */
public class StorageUtils {
    private static final String VIDEO_DIR_NAME = "video";

    /**
     * Saved pictures (QR codes); created when missing.
     */
    public static File getImageDir() {
        AppContext context = AppContext.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; pictures then go
        // to files/images.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        // mkdirs also creates missing parents and does no harm when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir() {
        AppContext context = AppContext.getInstance();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getStorageDir() {
        AppContext context = AppContext.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Folder name, under getStorageDir(), of edited videos.
     */
    public static String getVideoDirName() {
        // Returns only the name; the folder itself is not created here.
        return VIDEO_DIR_NAME;
    }
}
