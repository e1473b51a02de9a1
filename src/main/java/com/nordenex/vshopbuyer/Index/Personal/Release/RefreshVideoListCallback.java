/*
 * Handles a refresh reply for the video list. It replaces the fragment's entries with the returned
 * first page and notifies the existing adapter. It then saves the next-page cursor, enables
 * load-more only when that cursor is non-empty, and ends the loading state, while an error marks
 * the load as failed.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class RefreshVideoListCallback extends ApiCallback {

    final IndexFragment fragment;

    RefreshVideoListCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<MyVideoList>) result);
    }

    public void handleResponse(BaseDataResult<MyVideoList> result){
        MyVideoList info = result.data;
        // Clearing first drops stale entries. Unlike VideoListCallback, this keeps the existing
        // adapter, so fragment.adapter must already be set.
        fragment.videos.clear();
        fragment.videos.addAll(info.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.pageCursor = info.next;
        if(TextUtils.isEmpty(fragment.pageCursor)) {
            fragment.listView.setIsGetMoreDataable(false);
        } else {
            fragment.listView.setIsGetMoreDataable(true);
        }
        fragment.listView.onLoadComplete(new Date());
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        fragment.listView.onLoadFailed();
    }

}
