/*
 * Single callback shared by the delete, confirm-receipt and cancel requests of an OrderActions
 * instance. Success reloads the order views and errors go to the base handling; both paths close
 * the owner's progress dialog.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

/** 删除、确认收货、取消订单请求的回调 */
class OrderActionCallback extends ApiCallback<BaseResult> {

    final OrderActions owner;

    OrderActionCallback(OrderActions owner) {this.owner = owner;}

    @Override
    public void onResponse(BaseResult response) {
        onActionSuccess(response);
    }

    public void onActionSuccess(BaseResult result) {
        OrderActions.refreshOrders(owner.activity);
        // Relies on progressDialog already existing, which each of the three confirm dialogs
        // ensures before sending its request.
        owner.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        super.onErrorResponse(error);
        owner.progressDialog.dismiss();
    }
}
