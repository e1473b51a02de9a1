/*
 * Handles a next-page reply started by onLoadMore by appending the new rows to collects, notifying
 * the adapter and storing the following page token. The footer's loading state is ended on success
 * and on error, so another load-more can start.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class LoadMoreCallback extends ApiCallback {
    LoadMoreCallback(CollectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResponse(Object object) {
        handleResult((BaseDataResult) object);
    }

    public void handleResult(BaseDataResult<CollectList> result) {
        CollectList data = result.data;
        // Appends to the rows already shown; earlier pages stay in place.
        fragment.collects.addAll(data.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.nextPage = data.next;
        // An empty token marks the last page and turns load-more off.
        if(TextUtils.isEmpty(fragment.nextPage)) {
            fragment.listView.setIsGetMoreDataable(false);
        } else {
            fragment.listView.setIsGetMoreDataable(true);
        }

        // Called on both paths so the footer leaves its loading state.
        fragment.listView.loadMoreComplete();
    }

    public void onErrorResponse(ApiError apiError) {
        super.onErrorResponse(apiError);
        fragment.listView.loadMoreComplete();
    }

    final CollectFragment fragment;
}
