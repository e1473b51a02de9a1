/*
 * Measures a file, or a folder by adding up every file under it recursively, and divides the byte
 * count by powers of 1024 for the unit chosen.
 */
package com.nordenex.vshopbuyer.Library.util;

import java.io.File;

/**
 * Size of a file, or of a folder with everything in it, in the unit asked for.
 */
public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static double getFileSize(String path, int unit) {
        // A null path, or a path that does not exist, measures as 0.
        long bytes = path == null ? 0 : sizeOf(new File(path));
        switch (unit) {
            case SIZETYPE_KB:
                return bytes / 1024.0;
            case SIZETYPE_MB:
                // Example: 3145728 bytes in MB is 3145728 / 1048576 = 3.0.
                return bytes / (1024.0 * 1024.0);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024.0 * 1024.0);
            // SIZETYPE_B and any unknown unit code return plain bytes.
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null when the folder cannot be read; such a folder adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
