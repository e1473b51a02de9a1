/*
 * Handles the first-page reply for SellerFragment, both when the view is created and on retry. It
 * replaces the shared videos list and installs a new VideoAdapter over it. It then stores the
 * cursor, sets load-more and hides the progress view. On error it shows the message in the
 * progress view so the user can retry.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.GetUserVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import com.nordenex.vshopbuyer.Library.util.Logger;

class VideoListRefreshCallback extends ApiCallback
{
    final SellerFragment fragment;

    VideoListRefreshCallback(SellerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        showVideos((BaseDataResult<GetUserVideoList>) response);
    }

    public void showVideos(BaseDataResult<GetUserVideoList> result)
    {
        GetUserVideoList data = result.data;
        // The first page replaces whatever was already in videos.
        fragment.videos.clear();
        fragment.videos.addAll(data.list);

        // A fresh adapter is built on each first-page load, which is why loadVideos can also serve
        // as retry.
        fragment.adapter = fragment.new VideoAdapter(fragment.activity, fragment.videos);
        fragment.videoListView.setAdapter(fragment.adapter);

        // The stored cursor is what onLoadMore sends as "current".
        fragment.nextPageCursor = data.next;
        if (TextUtils.isEmpty(fragment.nextPageCursor)) {
            fragment.videoListView.setIsGetMoreDataable(false);
        } else {
            fragment.videoListView.setIsGetMoreDataable(true);
        }

        // The progress view is hidden only after the list is filled. On error it stays up and
        // shows the message.
        fragment.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error)
    {
        // The base class's error handling is not called here. The error is shown in the progress
        // view and logged.
        fragment.progressView.showError(error.getErrorMessage());
        Logger.log(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
    }
}
