/*
 * Spinner adapter over refund reasons, where each item is a RefundReasonResult.Data. Its name is
 * shown as the label, and its key is returned from getKey, which RefundApplyFragment sends as
 * reason_type.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;

import com.nordenex.vshopbuyer.Library.Widget.Spinner.Spinner;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.RefundReasonResult;

import java.util.List;

class RefundReasonAdapter extends Spinner.ItemAdapter {
    final RefundReasonListener owner;

    RefundReasonAdapter(RefundReasonListener owner, Context context, List list) {
        super(context, list);
        this.owner = owner;
    }

    @Override
    public String getLabel(Object item) {
        // Casts without a check, so the list must hold only RefundReasonResult.Data items.
        return getName((RefundReasonResult.Data) item);
    }

    @Override
    public Object getKey(Object item) {
        return getReasonKey((RefundReasonResult.Data) item);
    }

    public Object getReasonKey(RefundReasonResult.Data data) {
        return data.key;
    }

    public String getName(RefundReasonResult.Data data) {
        return data.name;
    }
}
