/*
 * Click listener for the progress view's retry action; it asks the comment list dialog to request
 * its first page again.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.view.View;

/**
 * 评论列表重试加载的点击监听
 */
class CommentListRetryListener implements View.OnClickListener {
    final CommentListDialog dialog;

    CommentListRetryListener(CommentListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.loadFirstPage();
    }
}
