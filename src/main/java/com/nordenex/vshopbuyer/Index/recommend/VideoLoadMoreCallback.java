/*
 * Appends the next page of recommendations to the VideoRecommendFragment that owns this callback.
 * onResponse casts the parsed reply and passes it to appendResult. appendResult ends the list's
 * loading state, adds the page through recommendList.add and redraws the adapter. On error the
 * base handling runs first, and then the list is told the load failed.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class VideoLoadMoreCallback extends ApiCallback
{
    final VideoRecommendFragment owner;

    VideoLoadMoreCallback(VideoRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        appendResult((BaseDataResult<RecommendList>) response);
    }

    public void appendResult(BaseDataResult<RecommendList> result)
    {
        // data is used without a null check, so a reply with no data field fails at the add call
        // below.
        RecommendList data = result.data;
        owner.listView.refreshComplete(new Date());
        owner.recommendList.add(data);
        owner.adapter.notifyDataSetChanged();

        // The flag is read from the merged recommendList, not from the page just received. An
        // empty or null next cursor turns load-more off, and any other value turns it back on.
        if (!TextUtils.isEmpty(owner.recommendList.next)) {
            owner.listView.setIsGetMoreDataable(true);
        } else {
            owner.listView.setIsGetMoreDataable(false);
        }
    }

    @Override
    public void onErrorResponse(ApiError error)
    {
        super.onErrorResponse(error);
        // A failed page leaves the list as it was and puts the footer back, so it can be tried again.
        owner.listView.onLoadFailed();
    }
}
