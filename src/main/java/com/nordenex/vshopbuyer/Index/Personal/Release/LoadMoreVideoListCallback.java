/*
 * Handles the reply to a next-page request of the video list. It appends the page and stores the
 * next-page cursor. It then tells the list view whether more pages exist and ends its loading
 * state, while an error marks the load as failed.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class LoadMoreVideoListCallback extends ApiCallback {

    final IndexFragment fragment;

    LoadMoreVideoListCallback(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((BaseDataResult<MyVideoList>) result);
    }

    public void handleResponse(BaseDataResult<MyVideoList> result){
        MyVideoList info = result.data;
        // Appending rather than replacing keeps earlier pages above the new entries.
        fragment.videos.addAll(info.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.pageCursor = info.next;
        // An empty or null cursor means there is no further page, so load-more is switched off.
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
