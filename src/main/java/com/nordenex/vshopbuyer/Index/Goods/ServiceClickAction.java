/*
 * Debounced click listener for the service button of a brief detail row. The row's view binding
 * installs it, and each accepted click calls the row's service handler.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceClickAction extends DebouncingOnClickListener {
    final GoodsDetailAdapter$GoodsDetailBriefItem_ViewBinding binding;
    final GoodsDetailAdapter.GoodsDetailBriefItem item;

    ServiceClickAction(GoodsDetailAdapter$GoodsDetailBriefItem_ViewBinding binding, GoodsDetailAdapter.GoodsDetailBriefItem item) {
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void doClick(View view) {
        item.onServiceButtonClick();
    }
}
