/*
 * Reloads the first page through RecommendFragment.loadData when the progress view's try-again
 * control is tapped.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    RetryClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
