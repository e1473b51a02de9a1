package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final CartOrderFragment fragment;

    DismissHandler(CartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        // Calling hide keeps the dialog object so it can be shown again.
        switch (msg.what) {
            // delayed hide of the loading dialog
            case CartOrderFragment.DISMISS_WHAT:
                fragment.loadingDialog.hide();
                break;
            default:
                break;
        }
    }
}
