/*
 * Connects the shop footer holder to its round avatar view and shop name text view, both taken
 * from the inflated item view, and drops both references on unbind.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.Library.Widget.CircleImageView;
import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailRelativeFooterItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailRelativeFooterItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailRelativeFooterItem_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup checks for the app's CircleImageView class, so a layout with another view type
    // under avatar_image_view fails here rather than later in the adapter.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImageView = null;
    target.nameTextView = null;

    this.target = null;
  }
}
