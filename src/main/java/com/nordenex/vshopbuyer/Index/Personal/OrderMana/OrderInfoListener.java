/*
 * Receives an order's details for the comment screen. On success it stores them on the fragment,
 * fills the fragment's list with an adapter over the order's goods, and hides the progress view.
 * On error it shows the message in the progress view, whose retry listener can reload the order.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.widget.ListView;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class OrderInfoListener extends ApiCallback<BaseDataResult<OrderInfo>> {

    final CommentFragment owner;

    OrderInfoListener(CommentFragment owner) {this.owner = owner;}

    @Override
    public void onResponse(BaseDataResult<OrderInfo> response) {
        onOrderInfoLoaded(response);
    }

    public void onOrderInfoLoaded(BaseDataResult<OrderInfo> result) {
        owner.orderInfo = result.data;
        // Looks the list up on the fragment's root view, so that view must still exist when the
        // reply arrives.
        ListView listView = (ListView) owner.getView().findViewById(R.id.listView);
        listView.setAdapter(new CommentFragment.CommentAdapter(owner.activity, owner.orderInfo.goodsList));
        owner.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.progressView.showError(error.getMessage());
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDisplayMessage());
    }
}
