/*
 * Handles the reply to a pull-to-refresh request: the fetched first page replaces the fragment's
 * data through set, the grid is redrawn, and paging is enabled only if next is non-empty. Unlike
 * the first load, it leaves the progress view alone, and a failure only resets the pull header.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class PullRefreshCallback extends ApiCallback {
    final RecommendFragment fragment;

    PullRefreshCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onRefreshLoaded((BaseDataResult<RecommendList>) response);
    }

    public void onRefreshLoaded(BaseDataResult<RecommendList> response) {
        RecommendList data = response.data;
        fragment.listView.refreshComplete(new Date());

        fragment.recommendList.set( data);
        fragment.adapter.notifyDataSetChanged();

        // An empty or null next means the last page came back, so reaching the end of the list
        // stops asking for more.
        if(!TextUtils.isEmpty(fragment.recommendList.next)){
            fragment.listView.setIsGetMoreDataable(true);
        }else{
            fragment.listView.setIsGetMoreDataable(false);
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        fragment.listView.resetHeader();
    }
}
