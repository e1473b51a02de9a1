/*
 * Handles the first load of the video list. It replaces the fragment's entries with the returned
 * page and records the next-page cursor. It enables load-more only when that cursor is non-empty
 * and hides the progress view. On error the list reports a failed load and the progress view shows
 * the error description, which is also logged with its code and message.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class VideoListCallback extends ApiCallback {

    final IndexFragment fragment;

    VideoListCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<MyVideoList>) result);
    }

    public void handleResponse(BaseDataResult<MyVideoList> result){
        MyVideoList info = result.data;
        fragment.videos.clear();
        fragment.videos.addAll(info.list);
        // A fresh adapter is created and set on the list here. The refresh and load-more callbacks
        // later reuse it through fragment.adapter.
        fragment.adapter = fragment.new VideoListAdapter(fragment.activity, fragment.videos);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.pageCursor = info.next;
        if(TextUtils.isEmpty(fragment.pageCursor)) {
            fragment.listView.setIsGetMoreDataable(false);
        } else {
            fragment.listView.setIsGetMoreDataable(true);
        }
        fragment.listView.onLoadComplete(new Date());
        fragment.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        fragment.listView.onLoadFailed();
        fragment.progressView.showError(error.getDescription());
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDescription());
    }

}
