/*
 * Runs on the UI thread to show the cache size that CacheSizeThread computed, with "M" appended;
 * for example 12 becomes "12M".
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

class CacheSizeRunnable implements Runnable {
    CacheSizeRunnable(CacheSizeThread thread, long size) {
        this.size = size;
        this.thread = thread;
    }

    public void run() {
        thread.fragment.cacheSizeText.setText(size + "M");
    }

    final CacheSizeThread thread;
    final long size;
}
