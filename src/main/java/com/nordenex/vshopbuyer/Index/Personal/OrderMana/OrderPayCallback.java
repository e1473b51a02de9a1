/*
 * Payment outcome for an order paid from the list: success reloads the order views through
 * refreshOrders, and failure only shows a toast.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class OrderPayCallback extends CartOrderFragment.OrderConfirmCallback {

    final OrderActions owner;

    OrderPayCallback(OrderActions owner) {this.owner = owner;}
    @Override
    public void onPaySuccess() {
        OrderActions.refreshOrders(owner.activity);
    }

    @Override
    public void onPayFailure() {
        ToastUtils.showToast("付款失败");
    }
}
