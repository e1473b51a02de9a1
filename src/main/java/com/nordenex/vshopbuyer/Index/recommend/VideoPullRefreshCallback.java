/*
 * Handles a pull-to-refresh reply for the VideoRecommendFragment that owns this callback. It
 * follows the same steps as the load-more callback, except that the page goes to recommendList.set
 * rather than add. On error it resets the pull header and leaves the list as it was.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerRecommend.RecommendList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class VideoPullRefreshCallback extends ApiCallback
{
    final VideoRecommendFragment owner;

    VideoPullRefreshCallback(VideoRecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response)
    {
        applyResult((BaseDataResult<RecommendList>) response);
    }

    public void applyResult(BaseDataResult<RecommendList> result)
    {
        RecommendList data = result.data;
        owner.listView.refreshComplete(new Date());
        // set is the only step that differs from the load-more path. The adapter redraws from
        // whatever recommendList holds after this call.
        owner.recommendList.set(data);
        owner.adapter.notifyDataSetChanged();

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
        // Only the header is reset here, and the load-more flag keeps the value from the last
        // successful reply.
        owner.listView.resetHeader();
    }
}
