/*
 * Returns control from the order screen to the cart fragment. Success and failure both call the
 * fragment's onReady.
 */
package com.nordenex.vshopbuyer.Index.cart;

import com.nordenex.vshopbuyer.Index.Personal.OrderMana.CartOrderFragment;

class PayCallback extends CartOrderFragment.OrderConfirmCallback {
    final PayClickListener payClickListener;

    PayCallback(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    public void onPaySuccess() {

        payClickListener.adapter.fragment.onReady();
    }

    @Override
    public void onPayFailure() {
        payClickListener.adapter.fragment.onReady();
    }
}
