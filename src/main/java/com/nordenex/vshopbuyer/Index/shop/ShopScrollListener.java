/*
 * Turns list scrolling into a ratio against the fragment's threshold and hands it to
 * applyScrollOffset.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.widget.AbsListView;

class ShopScrollListener implements AbsListView.OnScrollListener{
  final ShopFragment fragment;
  final float threshold;

  ShopScrollListener(ShopFragment fragment, float threshold) {
    this.fragment = fragment;
    this.threshold = threshold;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // With no children, getChildAt(0) would give null.
    if (visibleItemCount == 0) return;
    int top = view.getChildAt(0).getTop();
    top = -top;
    // The first row's negated top is how far it has scrolled off screen, so a top of -480 with a
    // threshold of 960 gives 0.5. firstVisibleItem is not checked, so this is the offset of
    // whichever row is first.
    float progress = top / threshold;
    fragment.applyScrollOffset(progress);
  }
}
