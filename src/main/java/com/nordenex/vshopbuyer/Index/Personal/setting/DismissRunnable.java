/*
 * Closes the progress dialog that ClearCacheThread received, after clearing succeeds or fails.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

class DismissRunnable implements Runnable {
    DismissRunnable(ClearCacheThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.dialog.dismiss();
    }

    final ClearCacheThread thread;
}
