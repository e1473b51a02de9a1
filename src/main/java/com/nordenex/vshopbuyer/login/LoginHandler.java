/*
 * A Handler that hides the fragment's loading dialog when HideDialogTask sends it MSG_HIDE_DIALOG.
 * It runs on the looper of the thread that created the fragment.
 */
package com.nordenex.vshopbuyer.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler
        extends Handler {
    final LoginFragment fragment;

    LoginHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only MSG_HIDE_DIALOG is handled; other codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoginFragment.MSG_HIDE_DIALOG:
                this.fragment.loadingDialog.hide();
        }
    }
}
