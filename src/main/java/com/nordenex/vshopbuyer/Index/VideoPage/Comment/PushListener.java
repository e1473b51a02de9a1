/*
 * Callback for posting a comment; it holds the time, text and avatar captured when the comment was
 * submitted.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoView.BaseVideoView;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class PushListener extends ApiCallback {
    final CommentPushDialog dialog;
    final String time;
    final String content;
    final String avatar;

    PushListener(CommentPushDialog dialog, String timeS, String comment, String avatar) {
        this.dialog = dialog;
        time = timeS;
        content = comment;
        this.avatar = avatar;
    }

    @Override
    public void onResponse(Object response) {
        onPushResult((BaseResult) response);
    }

    /**
     * On success, the host gets the comment and the current video view resumes, then the loading
     * dialog and this dialog close. loadingDialog is already set, because submitComment shows it
     * before enqueueing.
     */
    public void onPushResult(BaseResult result) {
        dialog.videoPageHost.addComment(time, content, avatar);
        BaseVideoView videoView = dialog.videoPageHost.getVideoView();
        if (videoView != null) {
            videoView.resume();
        }
        dialog.loadingDialog.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // On failure only the loading dialog closes, so the input dialog stays open with its text.
        super.onErrorResponse(error);
        dialog.loadingDialog.dismiss();
    }
}
