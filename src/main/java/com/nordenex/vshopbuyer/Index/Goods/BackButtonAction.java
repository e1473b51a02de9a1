/*
 * Click listener that the fragment's view binding puts on the detail screen's back button. Each
 * debounced click forwards to the fragment's back handler, which exits the activity.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackButtonAction extends DebouncingOnClickListener {
    final GoodsDetailFragment_ViewBinding binding;
    final GoodsDetailFragment fragment;

    BackButtonAction(GoodsDetailFragment_ViewBinding binding, GoodsDetailFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBackButtonClick();
    }
}
