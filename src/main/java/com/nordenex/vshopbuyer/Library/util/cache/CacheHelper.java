package com.nordenex.vshopbuyer.Library.util.cache;

import java.io.File;

/**
 * Holds the app's cache folder; init creates it when it is missing.
 */
public class CacheHelper {
    private static File cacheDir;

    public static void init(File dir) {
        if (dir == null) {
            throw new IllegalArgumentException("cache dir is null");
        }
        // mkdirs also creates missing parent folders. On failure, any earlier cache dir stays set.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create cache dir " + dir);
        }
        cacheDir = dir;
    }

    /**
     * null before init.
     */
    public static File getCacheDir() {
        return cacheDir;
    }
}
