/*
 * Touch listener on the comment list dialog's decor view. Any touch reaching it dismisses the
 * dialog and resumes the dialog's cached video view, without consuming the event.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.view.MotionEvent;
import android.view.View;

class CommentListTouchListener implements View.OnTouchListener {
    final CommentListDialog dialog;

    CommentListTouchListener(CommentListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.dialog.dismiss();
        if (this.dialog.videoView != null) {
            this.dialog.videoView.resume();
        }
        return false;
    }
}
