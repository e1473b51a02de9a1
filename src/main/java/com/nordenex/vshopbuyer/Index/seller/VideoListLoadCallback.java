/*
 * Handles a load-more reply for SellerFragment. It appends the page to the shared videos list,
 * redraws the adapter, and stores the new cursor, which sets whether load-more stays on.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.GetUserVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class VideoListLoadCallback extends ApiCallback
{
    final SellerFragment fragment;

    VideoListLoadCallback(SellerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        appendVideos((BaseDataResult<GetUserVideoList>) response);
    }

    public void appendVideos(BaseDataResult<GetUserVideoList> result)
    {
        GetUserVideoList data = result.data;
        // This relies on the refresh callback having already created the adapter.
        fragment.videos.addAll(data.list);
        fragment.adapter.notifyDataSetChanged();

        // The cursor is replaced even when the page is empty. An empty or null next value turns
        // load-more off, and onLoadMore will not be called again.
        fragment.nextPageCursor = data.next;
        if (TextUtils.isEmpty(fragment.nextPageCursor)) {
            fragment.videoListView.setIsGetMoreDataable(false);
        } else {
            fragment.videoListView.setIsGetMoreDataable(true);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
    }
}
