/*
 * Binds the detail fragment's annotated fields to views in its layout and installs debounced click
 * listeners that forward to the fragment's four click handlers. The constructor looks up each view
 * by id and fails if one is missing or of the wrong type; the string passed with each lookup names
 * the field or method for that error. unbind reverses this: it nulls the fragment's view fields,
 * removes the listeners and drops the target, and a second call throws.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.Library.Widget.ActionBar.TopView;
import com.nordenex.vshopbuyer.Library.Widget.SuperSwipeRefreshLayout;
import com.nordenex.vshopbuyer.R;

public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View backButtonView;

  private View moreButtonView;

  private View cartButtonView;

  private View putCartButtonView;

  public GoodsDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.barTitleTextView = Utils.findRequiredViewAsType(source, R.id.bar_title_text_view, "field 'barTitleTextView'", TextView.class);
    target.barLineView = Utils.findRequiredView(source, R.id.bar_line_view, "field 'barLineView'");
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.bar_back_button, "field 'barBackButton' and method 'onBackButtonClick'");
    target.barBackButton = Utils.castView(view, R.id.bar_back_button, "field 'barBackButton'", Button.class);
    backButtonView = view;
    // The back button uses the named BackButtonAction class, while the other three buttons use
    // inline listeners. Both kinds forward to the fragment in the same way.
    view.setOnClickListener(new BackButtonAction(this, target));
    target.cartBadgeView = Utils.findRequiredView(source, R.id.cart_badge_view, "field 'cartBadgeView'");
    view = Utils.findRequiredView(source, R.id.bar_more_button, "field 'barMoreButton' and method 'onMoreButtonClick'");
    target.barMoreButton = Utils.castView(view, R.id.bar_more_button, "field 'barMoreButton'", Button.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreButtonClick();
      }
    });
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.bar_view, "field 'mBarView'", RelativeLayout.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", TopView.class);
    // The cart and put-cart buttons have no field on the fragment, only a click handler, so they
    // are looked up without a cast.
    view = Utils.findRequiredView(source, R.id.bar_cart_button, "method 'onCartButtonClick'");
    cartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCartButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.put_cart_button, "method 'onPutCartButtonClick'");
    putCartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPutCartButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.barTitleTextView = null;
    target.barLineView = null;
    target.barBackButton = null;
    target.cartBadgeView = null;
    target.barMoreButton = null;
    target.mBarView = null;
    target.mTopView = null;

    // Clearing the listeners means the views stop holding listeners that reference the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    cartButtonView.setOnClickListener(null);
    cartButtonView = null;
    putCartButtonView.setOnClickListener(null);
    putCartButtonView = null;

    this.target = null;
  }
}
