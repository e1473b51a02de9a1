/*
 * Assigns the image holder's ImageView and its separator view from the inflated item view, then
 * releases both on unbind; a second unbind throws.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailImageItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailImageItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailImageItem_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // lineView is taken as a plain View with no type check, matching the holder's View field.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.lineView = null;

    this.target = null;
  }
}
