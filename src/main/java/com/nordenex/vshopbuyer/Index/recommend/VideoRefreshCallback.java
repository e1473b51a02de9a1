/*
 * Handles the first-page reply for VideoRecommendFragment.loadData. It logs the item count,
 * replaces the fragment's data, redraws the list, turns paging on only when a next cursor came
 * back, and hides the progress view. On failure, the error fills the progress view when there are
 * no items; otherwise it appears as a toast over the items already shown.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

/**
 * 回调   初始化加载
 */
class VideoRefreshCallback extends ApiCallback {
    final VideoRecommendFragment fragment;

    VideoRefreshCallback(VideoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onDataLoaded((BaseDataResult<RecommendList>) response);
    }


    public void onDataLoaded(BaseDataResult<RecommendList> response) {
        Logger.logInfo(VideoRecommendFragment.TAG, "getData onResponse size" + response.data.list.size());
        RecommendList data = response.data;
        // Ends the list's refresh state, passing the current time.
        fragment.listView.refreshComplete(new Date());

        fragment.recommendList.set( data);
        fragment.adapter.notifyDataSetChanged();

        // An empty or null next means no further page, so reaching the end of the list stops
        // triggering loads.
        if(!TextUtils.isEmpty(fragment.recommendList.next)){
            fragment.listView.setIsGetMoreDataable(true);
        }else{
            fragment.listView.setIsGetMoreDataable(false);
        }

        fragment.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError apiError) {
        Logger.logInfo(VideoRecommendFragment.TAG, "getData onErrorResponse " + fragment.channel);
        if(fragment.recommendList.list==null||fragment.recommendList.list.isEmpty()) {

            fragment.progressView.showError(apiError.getMessage());
        }else{
            ToastUtils.showToast(apiError.getMessage());
        }
    }
}
