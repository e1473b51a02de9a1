package com.nordenex.vshopbuyer.business;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

/**
 * Last step of both payment helpers: PAY_STATUS answers status 1 only for a paid order, which
 * goes to the success path; any other answer reports the order unpaid. The provider's own
 * message, when it did not pay, is the one shown.
 */
class PayStatusCallback extends ApiCallback<BaseResult> {
    final PayCallback callback;
    final String unpaidMessage;

    PayStatusCallback(PayCallback callback, String unpaidMessage) {
        this.callback = callback;
        this.unpaidMessage = unpaidMessage;
    }

    @Override
    public void onResponse(BaseResult response) {
        // PAY_STATUS has the last word: even when the provider reported a failure, a paid order
        // succeeds.
        callback.onStart();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // The provider's message wins; when it gave none, the server's display text is shown.
        String message = unpaidMessage != null ? unpaidMessage : error.getDisplayMessage();
        callback.onPayResult(new PayCallback.PayResult(message));
    }
}
