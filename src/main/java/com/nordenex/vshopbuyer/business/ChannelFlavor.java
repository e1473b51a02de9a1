package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.BuildConfig;
import com.nordenex.vshopbuyer.Library.util.PreferenceUtils;

public class ChannelFlavor {
    public static String FLAVOR_KEY = "MY_LOCAL_FLAVOR_KEY";

    /**
     * Returns the stored channel; on first call, when nothing is stored, it saves "xiaomiFlavor"
     * so later calls read it back.
     */
    public static String getFlavor() {
        String channel = PreferenceUtils.getString(FLAVOR_KEY);
        // nothing stored yet: fall back to the build's flavor and remember it
        if (channel == null) {
            channel = BuildConfig.FLAVOR;
            PreferenceUtils.putString(FLAVOR_KEY, BuildConfig.FLAVOR);
        }

        return channel;
    }
}
