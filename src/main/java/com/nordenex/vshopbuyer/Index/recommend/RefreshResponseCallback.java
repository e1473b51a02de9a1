/*
 * Handles the first-page reply for RecommendFragment.loadData. The data replaces the fragment's
 * list, the grid is redrawn, and paging turns on only when a next cursor came back. The progress
 * view is then hidden. A failure is shown in the progress view while there is nothing to show, and
 * as a toast over items already on screen.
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

class RefreshResponseCallback extends ApiCallback {
    final RecommendFragment fragment;

    RefreshResponseCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onDataLoaded((BaseDataResult<RecommendList>) response);
    }


    public void onDataLoaded(BaseDataResult<RecommendList> response) {
        RecommendList data = response.data;

        fragment.listView.refreshComplete(new Date());

        fragment.recommendList.set( data);
        fragment.adapter.notifyDataSetChanged();

        if(!TextUtils.isEmpty(fragment.recommendList.next)){
            fragment.listView.setIsGetMoreDataable(true);
        }else{
            fragment.listView.setIsGetMoreDataable(false);
        }

        fragment.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError apiError) {
        Logger.logInfo(RecommendFragment.TAG, "getData onErrorResponse " + fragment.channel);
        // Cached items restored in onCreate count as content, so a failed load over them only
        // shows a toast.
        if(fragment.recommendList.list==null||fragment.recommendList.list.isEmpty()) {

            fragment.progressView.showError(apiError.getMessage());
        }else{
            ToastUtils.showToast(apiError.getMessage());
        }
    }
}
