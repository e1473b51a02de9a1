/*
 * Last step of the fragment's load chain. It receives the video's comments, appends them to the
 * fragment's commentList, and builds the playback screen through bindView. A failure opens the
 * retry dialog and is logged.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class CommentCallback extends ApiCallback {
    final VideoDetailFragment owner;

    CommentCallback(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        onCommentsLoaded((BaseDataResult<CommentListByTime>) response);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.showLoadError(error.getErrorMsg());
        Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMsg());
    }

    public void onCommentsLoaded(BaseDataResult<CommentListByTime> result) {
        final CommentListByTime data = result.data;
        // Appends rather than replaces; loadComments clears the list before each request, so a
        // retried chain does not duplicate entries.
        owner.commentList.addAll(data.list);
        owner.bindView();
    }
}
