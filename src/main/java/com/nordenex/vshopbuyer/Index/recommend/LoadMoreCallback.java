/*
 * Handles the reply to a next-page request from RecommendFragment. It ends the list's loading
 * state, hands the page to the fragment's shared recommendList through add, and redraws the grid.
 * Paging stays on only while the reply carries a next cursor, and a failure tells the list the
 * load failed.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class LoadMoreCallback extends ApiCallback {
    final RecommendFragment fragment;

    LoadMoreCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The reply is cast without a check, so the request must produce a
        // BaseDataResult<RecommendList>.
        onMoreDataLoaded((BaseDataResult<RecommendList>) response);
    }


    public void onMoreDataLoaded(BaseDataResult<RecommendList> response) {
        RecommendList data = response.data;
        fragment.listView.refreshComplete(new Date());

        fragment.recommendList.add(data);
        fragment.adapter.notifyDataSetChanged();

        if(!TextUtils.isEmpty(fragment.recommendList.next)){
            fragment.listView.setIsGetMoreDataable(true);
        }else{
            fragment.listView.setIsGetMoreDataable(false);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        // Puts the footer back, so scrolling to the end tries the page again.
        fragment.listView.onLoadFailed();
    }
}
