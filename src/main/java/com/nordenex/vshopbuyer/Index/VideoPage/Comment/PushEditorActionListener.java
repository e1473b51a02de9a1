/*
 * Editor action listener that submits the comment only for the keyboard's send action. It reports
 * the action as handled only when submitComment returns true, which happens when the text is too
 * short.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PushEditorActionListener implements TextView.OnEditorActionListener {
    final CommentPushDialog dialog;

    PushEditorActionListener(CommentPushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_SEND && this.dialog.submitComment();
    }
}
