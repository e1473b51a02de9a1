/*
 * Gson type token capturing BaseResult, passed as the response type of the refund submit request.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BaseResult;

class RefundSubmitTypeToken extends com.google.gson.reflect.TypeToken<BaseResult> {

    final RefundApplyFragment owner;

    RefundSubmitTypeToken(RefundApplyFragment owner) {this.owner = owner;}
}
