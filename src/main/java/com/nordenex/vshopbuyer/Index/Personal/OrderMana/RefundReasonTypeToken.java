package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.RefundReasonResult;

/**
 * Carries the RefundReasonResult type for parsing the reasons response.
 */
class RefundReasonTypeToken extends com.a.a.c.a_2<RefundReasonResult> {

    final RefundApplyFragment owner;

    RefundReasonTypeToken(RefundApplyFragment owner) {this.owner = owner;}
}
