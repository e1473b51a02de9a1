/*
 * Retry handler for the refund screen's progress view: a click sends a fresh refund reason
 * request.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

class RefundReasonsRetryClickListener implements View.OnClickListener {

    final RefundApplyFragment owner;

    RefundReasonsRetryClickListener(RefundApplyFragment owner) {this.owner = owner;}

    @Override
    public void onClick(View v) {
        owner.loadRefundReasons();
    }
}
