/*
 * Callback for pull to refresh. On success, it replaces the shared comment list with the first
 * page, refreshes the adapter, resets the next page and ends the refresh state.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class RefreshListener extends ApiCallback {
    final CommentListDialog dialog;

    RefreshListener(CommentListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<CommentList> result = (BaseDataResult<CommentList>) response;
        onRefreshed(result);
    }

    public void onRefreshed(BaseDataResult<CommentList> result) {
        CommentList data = result.data;

        // Clearing and then adding replaces every comment, so pages loaded earlier are dropped,
        // and nextPage restarts from this page.
        dialog.comments.clear();
        dialog.comments.addAll(data.list);

        // Relies on the adapter that InitListener created for the first page.
        dialog.commentAdapter.notifyDataSetChanged();
        dialog.nextPage = data.next;
        if (TextUtils.isEmpty(dialog.nextPage)) {
            dialog.listView.setIsGetMoreDataable(false);
        } else {
            dialog.listView.setIsGetMoreDataable(true);
        }
        dialog.listView.refreshComplete(new Date());
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        // The pull ends on failure too, so the header stops and the list can be pulled again.
        dialog.listView.refreshComplete(new Date());
    }

}
