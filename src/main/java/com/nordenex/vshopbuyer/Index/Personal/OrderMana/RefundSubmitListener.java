/*
 * Handles the reply to a refund submission. Success refreshes the order views, drops the order
 * detail fragment and leaves the screen; errors use the base handling and keep the screen open.
 * Both paths close the fragment's progress dialog, which onClick creates before sending.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RefundSubmitListener extends ApiCallback<BaseResult> {

    final RefundApplyFragment owner;

    RefundSubmitListener(RefundApplyFragment owner) {this.owner = owner;}

    @Override
    public void onResponse(BaseResult response) {
        onRefundSubmitted(response);
    }

    public void onRefundSubmitted(BaseResult result) {
        // 刷新订单列表
        OrderActions.refreshOrders(owner.activity);
        FragmentStackHelper.removeFragmentByTag(owner.activity, OrderDetailFragment.TAG);
        owner.exitActivity();
        owner.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        owner.progressDialog.dismiss();
    }
}
