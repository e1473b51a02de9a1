/*
 * Finds the description text view in the inflated item view, stores it in the holder, and on
 * unbind nulls it and the target. A missing id throws during construction, and calling unbind
 * twice throws IllegalStateException.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailDescItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailDescItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailDescItem_ViewBinding(T target, View source) {
    this.target = target;

    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descTextView = null;

    this.target = null;
  }
}
