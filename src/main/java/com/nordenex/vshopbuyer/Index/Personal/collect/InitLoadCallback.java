/*
 * Handles the first-page reply started by loadData or the retry button. It refills collects,
 * builds a new CollectAdapter over that list, sets it on the list view, records the next-page
 * token and hides the progress view. On error the progress view shows the message, and its retry
 * button calls loadData again.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.Library.util.Logger;

import java.util.Date;

class InitLoadCallback extends ApiCallback {
    InitLoadCallback(CollectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResponse(Object object) {
        handleResult((BaseDataResult) object);
    }

    public void handleResult(BaseDataResult<CollectList> result) {
        CollectList data = result.data;
        // Items replace the rows, so a first load run again on a recreated view shows each once.
        fragment.collects.clear();
        fragment.collects.addAll(data.list);
        // A new adapter is built on every successful first load and bound to the same collects
        // list the later callbacks modify.
        fragment.adapter = fragment.new CollectAdapter(fragment.activity, fragment.collects);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.nextPage = data.next;
        // A missing or empty next token turns load-more off; any non-empty token turns it back on,
        // so the last page stops further requests.
        if(TextUtils.isEmpty(fragment.nextPage)) {
            fragment.listView.setIsGetMoreDataable(false);
        } else {
            fragment.listView.setIsGetMoreDataable(true);
        }

        fragment.listView.refreshComplete(new Date());
        fragment.progressView.hide();
    }

    /**
     * The base error handler is not called here; the error is shown inline on the progress view
     * instead, and the header is reset so the list stops its refresh state.
     */
    public void onErrorResponse(ApiError apiError) {
        fragment.progressView.showError(apiError.getErrorMessage());
        Logger.log(apiError.getErrorCode() + " " + apiError.getMessage() + " " + apiError.getErrorMessage());
        fragment.listView.resetHeader();
    }

    final CollectFragment fragment;
}
