/*
 * Clears the image disk cache off the main thread, then posts ClearSuccessRunnable only if
 * clearing did not throw. DismissRunnable is always posted after that, so on the UI thread the
 * label reset and toast run before the dialog closes.
 */
package com.nordenex.vshopbuyer.Index.Personal.setting;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;

class ClearCacheThread extends Thread {
    ClearCacheThread(SettingFragment fragment, ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void run() {
        try {
            ImageLoaderHelper.getInstance().clearDiskCache();
            fragment.activity.runOnUiThread(new ClearSuccessRunnable(this));
        } catch(Exception e) {
            e.printStackTrace();
        }
        // the dialog is dismissed whether clearing succeeded or not
        fragment.activity.runOnUiThread(new DismissRunnable(this));
    }

    final SettingFragment fragment;
    final ProgressDialog dialog;
}
