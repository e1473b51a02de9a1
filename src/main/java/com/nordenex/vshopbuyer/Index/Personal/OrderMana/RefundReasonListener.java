/*
 * Fills the refund screen's reason spinner from the server list and hides the progress view. On
 * failure it puts the display message in the progress view, whose retry reloads the reasons, and
 * logs the code, message and display message.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.RefundReasonResult;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class RefundReasonListener extends ApiCallback<RefundReasonResult> {

    final RefundApplyFragment owner;

    RefundReasonListener(RefundApplyFragment owner) {this.owner = owner;}

    @Override
    public void onResponse(RefundReasonResult response) {
        onReasonsLoaded(response);
    }

    public void onReasonsLoaded(RefundReasonResult result) {
        // A new adapter over result.data replaces any earlier one on the spinner.
        owner.reasonSpinner.setAdapter(new RefundReasonAdapter(this, owner.activity, result.data));
        owner.progressView.hide();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        owner.progressView.showError(error.getDisplayMessage());
        com.nordenex.vshopbuyer.Library.util.Logger.error(error.getCode() + " " + error.getMessage() + " " + error.getDisplayMessage());
    }
}
