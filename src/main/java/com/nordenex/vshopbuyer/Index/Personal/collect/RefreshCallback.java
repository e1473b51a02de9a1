/*
 * Handles a pull-to-refresh reply by replacing the contents of collects with the first page and
 * notifying the existing adapter, then storing the new page token and ending the header's refresh.
 * On error the base handler runs and the header is reset.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

import java.util.Date;

class RefreshCallback extends ApiCallback {
    RefreshCallback(CollectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResponse(Object object) {
        handleResult((BaseDataResult) object);
    }

    public void handleResult(BaseDataResult<CollectList> result) {
        CollectList data = result.data;
        // Clearing before adding replaces the rows; the adapter keeps the same list instance, so a
        // notify is enough.
        fragment.collects.clear();
        fragment.collects.addAll(data.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.nextPage = data.next;
        // The token from the refreshed first page replaces any token from earlier load-more calls.
        if(TextUtils.isEmpty(fragment.nextPage)) {
            fragment.listView.setIsGetMoreDataable(false);
        } else {
            fragment.listView.setIsGetMoreDataable(true);
        }

        fragment.listView.refreshComplete(new Date());
    }

    public void onErrorResponse(ApiError apiError) {
        super.onErrorResponse(apiError);
        fragment.listView.resetHeader();
    }

    final CollectFragment fragment;
}
