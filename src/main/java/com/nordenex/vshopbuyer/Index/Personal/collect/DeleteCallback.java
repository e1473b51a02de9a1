/*
 * Handles the reply to a cancel-collect request sent from CollectAdapter.onClick. On success it
 * dismisses the fragment's loading dialog, removes the captured item from the adapter's list,
 * which is the fragment's collects list, and redraws the list. On error it defers to the base
 * handler and only dismisses the dialog, so the row stays.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class DeleteCallback extends ApiCallback {
    DeleteCallback(CollectFragment.CollectAdapter adapter, CollectList.List item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public void onResponse(Object object) {
        handleResult((BaseResult) object);
    }

    public void handleResult(BaseResult baseResult) {
        adapter.getFragment().loadingDialog.dismiss();
        // Removal is by object, so it finds the exact instance captured at tap time whatever its
        // current position.
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
    }

    public void onErrorResponse(ApiError apiError) {
        super.onErrorResponse(apiError);
        adapter.getFragment().loadingDialog.dismiss();
    }

    final CollectFragment.CollectAdapter adapter;
    final CollectList.List item;
}
