/*
 * Callback for the comment list's first page. On success, it fills the shared comment list,
 * creates and attaches the adapter, records the next page, ends the list's refresh state and hides
 * the progress view. On failure, it shows the error on the progress view, whose retry reloads the
 * first page.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

import com.nordenex.vshopbuyer.Library.util.Logger;

class InitListener extends ApiCallback {
    final CommentListDialog dialog;

    InitListener(CommentListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast; the response type comes from InitTypeToken.
        BaseDataResult<CommentList> result = (BaseDataResult<CommentList>) response;
        onInitResult(result);
    }

    public void onInitResult(BaseDataResult<CommentList> result) {
        CommentList data = result.data;

        // Appended rather than replaced, and the new adapter wraps this same list object.
        dialog.comments.addAll(data.list);
        dialog.commentAdapter = new CommentListDialog.CommentAdapter(dialog.context, dialog.comments);
        dialog.listView.setAdapter(dialog.commentAdapter);

        dialog.nextPage = data.next;
        // An empty next value means this was the last page, so load more is switched off.
        if (TextUtils.isEmpty(dialog.nextPage)) {
            dialog.listView.setIsGetMoreDataable(false);
        } else {
            dialog.listView.setIsGetMoreDataable(true);
        }
        dialog.listView.refreshComplete(new Date());

        dialog.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        dialog.progressView.showError(error.getErrorMessage());
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
    }
}
