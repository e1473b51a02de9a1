/*
 * Tapping the progress view's try-again control reloads the first page through
 * VideoRecommendFragment.loadData.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.view.View;

/**
 * 重新加载 回调
 */
class VideoRetryClickListener implements View.OnClickListener {
    final VideoRecommendFragment fragment;

    VideoRetryClickListener(VideoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
