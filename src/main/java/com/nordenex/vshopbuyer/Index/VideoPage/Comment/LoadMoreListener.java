/*
 * Callback for a load-more page. On success, it appends the comments to the shared list, refreshes
 * the adapter and records the next page. On failure, it puts the error on the dialog's progress
 * view.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class LoadMoreListener extends ApiCallback {
    final CommentListDialog dialog;

    LoadMoreListener(CommentListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast; the response type comes from LoadMoreTypeToken.
        BaseDataResult<CommentList> result = (BaseDataResult<CommentList>) response;
        onLoadMoreResult(result);
    }

    public void onLoadMoreResult(BaseDataResult<CommentList> result) {
        CommentList data = result.data;

        dialog.comments.addAll(data.list);
        // Relies on the adapter that InitListener created for the first page.
        dialog.commentAdapter.notifyDataSetChanged();

        dialog.nextPage = data.next;

        // An empty next value ends paging, so further scrolling stops requesting pages.
        if (TextUtils.isEmpty(dialog.nextPage)) {
            dialog.listView.setIsGetMoreDataable(false);
        } else {
            dialog.listView.setIsGetMoreDataable(true);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        dialog.progressView.showError(error.getErrorMessage());
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
    }
}
