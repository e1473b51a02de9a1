/*
 * Binds the related-goods holder's cover image, title and price views from the inflated item view
 * and clears them on unbind. No click handling is set up here; the adapter attaches the row's
 * listener while binding data.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailRelativeItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailRelativeItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailRelativeItem_ViewBinding(T target, View source) {
    this.target = target;

    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image_view, "field 'coverImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverImageView = null;
    target.titleTextView = null;
    target.priceTextView = null;

    this.target = null;
  }
}
