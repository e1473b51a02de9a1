/*
 * Gson type token capturing RefundReasonResult, passed as the response type of the refund reason
 * request.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.RefundReasonResult;

class RefundReasonTypeToken extends com.google.gson.reflect.TypeToken<RefundReasonResult> {

    final RefundApplyFragment owner;

    RefundReasonTypeToken(RefundApplyFragment owner) {this.owner = owner;}
}
