package com.nordenex.vshopbuyer.business;

/**
 * Outcome of a payment through AlipayHelper or WechatPayHelper, always called on the main thread.
 * The method names are the ones the screens override: onFailure hands over the server's order id
 * as soon as the pay order exists (before the provider is asked), onStart means the order is paid
 * (PAY_STATUS confirmed it), onPayResult means it is not paid, with a message for the user.
 */
public abstract class PayCallback {

    /**
     * Holds only a text for the user, so a cancelled and a failed payment differ only in their
     * message.
     */
    public static class PayResult {
        /**
         * Either the server's display text or a fixed one.
         */
        public String message;

        public PayResult(String message) {
            this.message = message;
        }
    }

    /**
     * The order is paid.
     */
    public abstract void onStart();

    /**
     * The order could not be created or is not paid; result.message says why.
     */
    public abstract void onPayResult(PayResult result);

    /**
     * The server's id of the pay order, so a retry pays that same order.
     */
    public abstract void onFailure(String orderId);
}
