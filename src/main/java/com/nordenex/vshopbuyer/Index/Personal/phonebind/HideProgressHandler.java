/*
 * Hides BindAccountFragment's progress dialog when message 0 arrives. The fragment posts that
 * message five seconds after starting a WeChat bind, and other message codes are ignored.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.os.Handler;
import android.os.Message;

class HideProgressHandler extends Handler {
    final BindAccountFragment fragment;

    HideProgressHandler(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                fragment.progressDialog.hide();
                break;
            default:
                break;
        }
    }
}
