/*
 * Posted by ClearCacheThread after clearing returns without an exception; it resets the size label
 * to "0M" and shows a toast.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class ClearSuccessRunnable implements Runnable {
    ClearSuccessRunnable(ClearCacheThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.fragment.cacheSizeText.setText("0M");
        ToastUtils.showToast("清除成功");
    }

    final ClearCacheThread thread;
}
