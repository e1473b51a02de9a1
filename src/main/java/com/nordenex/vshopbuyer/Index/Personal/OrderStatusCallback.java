/*
 * Receives the order-status count response for PersonalIndexFragment and copies its four counts
 * into the matching badge views through setBadgeCount; error responses are only logged.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import com.nordenex.vshopbuyer.Library.util.Logger;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.GetOrderStatusNum;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class OrderStatusCallback extends ApiCallback {
    final PersonalIndexFragment fragment;

    OrderStatusCallback(PersonalIndexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast: the response is assumed to carry a GetOrderStatusNum payload, as
        // requested by PersonalIndexFragment.loadOrderStatus.
        showOrderStatus((BaseDataResult<GetOrderStatusNum>) response);
    }

    public void showOrderStatus(BaseDataResult<GetOrderStatusNum> response) {
        GetOrderStatusNum getOrderStatusNum = response.data;
        // Catches anything thrown while updating badges, such as a null data payload or the
        // fragment's view already being gone when the reply arrives, so a late or empty response
        // is printed instead of crashing.
        try {
            fragment.setBadgeCount(R.id.wait_comment_num, getOrderStatusNum.waitComment);
            fragment.setBadgeCount(R.id.wait_complete_ship_num, getOrderStatusNum.waitCompleteShip);
            fragment.setBadgeCount(R.id.wait_ship_num, getOrderStatusNum.waitShip);
            fragment.setBadgeCount(R.id.wait_pay_num, getOrderStatusNum.waitPay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Logger.error("" + error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorDetail());
    }
}
