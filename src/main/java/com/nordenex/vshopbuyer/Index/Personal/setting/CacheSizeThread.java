/*
 * Reads the image disk cache size off the main thread and posts it to the settings label through
 * CacheSizeRunnable. If reading throws, the stack trace is printed and the label is left
 * unchanged.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;

class CacheSizeThread extends Thread {
    CacheSizeThread(SettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        try {
            long size = ImageLoaderHelper.getInstance().getDiskCacheSize();
            fragment.activity.runOnUiThread(new CacheSizeRunnable(this, size));
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    final SettingFragment fragment;
}
