package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to title text: 0 restores the conversation title, 1 shows typing, 2 shows
 * speaking; other codes are ignored.
 */
class ConversationHandler extends Handler {
    final ConversationActivity activity;

    ConversationHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.actionBar.setTitile(activity.title);
                break;
            case 1:
                activity.actionBar.setTitile("对方正在输入");
                break;
            case 2:
                activity.actionBar.setTitile("对方正在讲话");
                break;
            default:
                break;
        }
    }
}
