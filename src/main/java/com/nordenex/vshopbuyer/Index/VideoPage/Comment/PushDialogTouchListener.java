/*
 * Touch listener on the push dialog's decor view. Any touch reaching it dismisses the dialog and
 * resumes whatever video view the host currently holds, without consuming the event.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.view.MotionEvent;
import android.view.View;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;

class PushDialogTouchListener implements View.OnTouchListener {
    final CommentPushDialog dialog;

    PushDialogTouchListener(CommentPushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.dialog.dismiss();
        BaseVideoView videoView = this.dialog.videoPageHost.getVideoView();
        if (videoView != null) {
            videoView.resume();
        }
        return false;
    }
}
