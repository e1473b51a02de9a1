/*
 * Debounced click handler that forwards a put-in-cart tap to the goods detail fragment's
 * onPutCartButtonClick, holding the view binding it was created with alongside that fragment.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PutCartButtonClickListener extends DebouncingOnClickListener {
  final GoodsDetailFragment_ViewBinding viewBinding;
  final GoodsDetailFragment fragment;

  PutCartButtonClickListener(GoodsDetailFragment_ViewBinding viewBinding, GoodsDetailFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onPutCartButtonClick();
  }
}
