// Stand-in for the Umeng social SDK (com.umeng.socialize.net.utils.UrlUtils), not on Maven
// Central: a share address counts as a URL when it starts with http://, https:// or www.
package com.umeng.socialize.net.utils;

import java.util.Locale;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.");
    }
}
