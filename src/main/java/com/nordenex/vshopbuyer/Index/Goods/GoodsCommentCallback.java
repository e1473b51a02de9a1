/*
 * Appends one page of goods comments to the detail adapter after a load-more request. Each comment
 * is followed by its reply, if it has one, so the adapter's comment list stays flat. The server's
 * next cursor is stored on the fragment for the following page. The load-more state is ended
 * whether the request succeeds or fails.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentItem;
import com.nordenex.vshopbuyer.Model.Receive.GoodsComment.GoodsCommentList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.List;

class GoodsCommentCallback extends ApiCallback {
    final LoadMoreListener loadMoreListener;

    GoodsCommentCallback(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onResponse(Object response) {
        BaseDataResult<GoodsCommentList> result = (BaseDataResult<GoodsCommentList>)response;
        handleComments(result);
    }

    public void handleComments(BaseDataResult<GoodsCommentList> result) {
        GoodsCommentList commentList = result.data;
        int oldCount = loadMoreListener.fragment.adapter.getItemCount();
        List<GoodsCommentItem> comments = loadMoreListener.fragment.adapter.getComments();
        int oldCommentsCount = comments.size();
        // Replies are listed right after the comment they answer
        for (GoodsCommentItem comment : commentList.list) {
            comments.add(comment);
            if (comment.reply != null) {
                comments.add(comment.reply);
            }
        }
        int addCount = comments.size() - oldCommentsCount;
        loadMoreListener.fragment.nextCursor = commentList.next;
        // For example, with 10 adapter items and a page of two comments where one has a reply,
        // addCount is 3 and an insertion of 3 items from position 9 is reported. An empty page
        // reports nothing but still stores the cursor.
        if (addCount > 0) {
            loadMoreListener.fragment.adapter.notifyItemRangeInserted(oldCount - 1, addCount);
        }
        loadMoreListener.fragment.swipeRefreshLayout.setLoadMore(false);
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);

        loadMoreListener.fragment.swipeRefreshLayout.setLoadMore(false);
    }
}
