/*
 * Handles the server reply to submitting an order's comments. Success refreshes the order views
 * and leaves the comment screen; an error keeps the screen open and shows a toast. Both paths
 * close the progress dialog given to the constructor.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

/**
 * Listener for the submitted comments of an order. Its progress dialog is passed in, not
 * shared through OrderActions.
 */
class CommentSubmitListener extends ApiCallback<BaseResult> {

    final CommentFragment owner;
    final ProgressDialog dialog;

    CommentSubmitListener(CommentFragment owner, ProgressDialog dialog) {this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseResult response) {
        onActionDone(response);
    }

    public void onActionDone(BaseResult result) {
        // Refreshes the order status and list fragments first, then removes the order detail
        // fragment from the stack before exiting, so no detail page for this order is left behind.
        OrderActions.refreshOrders(owner.activity);
        FragmentStackHelper.removeFragmentByTag(owner.activity, OrderDetailFragment.TAG);
        owner.exitActivity();
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        ToastUtils.showToast(error.getDisplayMessage());
        dialog.dismiss();
    }
}
