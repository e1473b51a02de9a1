package com.nordenex.vshopbuyer.Index.shop;

import android.view.View;
import android.widget.AbsListView;

class ShopScrollListener implements AbsListView.OnScrollListener{
  final ShopFragment fragment;
  final float minHeight;

  ShopScrollListener(ShopFragment fragment, float minHeight) {
    this.fragment = fragment;
    this.minHeight = minHeight;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // A list with no children has no first row to measure.
    if (visibleItemCount == 0) return;
    View childAt = view.getChildAt(0);
    int top = childAt.getTop();
    // getTop is negative once the first visible child scrolls up, so it is negated into a positive
    // scroll distance.
    top = -top;
    // Example: 480 px scrolled with a 960 px threshold gives 0.5. The value is not clamped, and it
    // only tracks the first visible child.
    float progress = top / minHeight;
    fragment.applyScrollOffset(progress);
  }
}
