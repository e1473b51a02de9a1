package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message codes to title text: MSG_RESET_TITLE restores the conversation title, MSG_TYPING
 * shows typing, MSG_SPEAKING shows speaking; other codes are ignored.
 */
class ConversationHandler extends Handler {
    final ConversationActivity activity;

    ConversationHandler(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ConversationActivity.MSG_RESET_TITLE:
                activity.actionBar.setTitile(activity.title);
                break;
            case ConversationActivity.MSG_TYPING:
                activity.actionBar.setTitile("对方正在输入");
                break;
            case ConversationActivity.MSG_SPEAKING:
                activity.actionBar.setTitile("对方正在讲话");
                break;
            default:
                break;
        }
    }
}
