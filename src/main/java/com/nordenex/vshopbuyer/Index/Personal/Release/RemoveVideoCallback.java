/*
 * Handles the reply to removing one video. On success it drops the captured item from the
 * fragment's list and refreshes the adapter. Either way, the loading dialog is dismissed.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RemoveVideoCallback extends ApiCallback {
    final IndexFragment fragment;
    final MyVideoList.List item;

    RemoveVideoCallback(IndexFragment fragment, MyVideoList.List item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(Object object) {
        removeItem((BaseResult) object);
    }

    public void removeItem(BaseResult result) {
        // The reply body is not inspected. List.remove drops the first element equal to item, and
        // changes nothing if there is none.
        fragment.videos.remove(item);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        fragment.loadingDialog.dismiss();
    }
}
