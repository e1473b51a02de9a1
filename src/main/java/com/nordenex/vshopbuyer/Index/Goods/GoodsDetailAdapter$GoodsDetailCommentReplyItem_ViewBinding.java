/*
 * Fills the reply holder's single text view from the inflated item view and clears it on unbind.
 * The lookup throws if the layout has no reply_text_view, and a second unbind throws because
 * target is already null.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailCommentReplyItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailCommentReplyItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailCommentReplyItem_ViewBinding(T target, View source) {
    this.target = target;

    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.reply_text_view, "field 'replyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replyTextView = null;

    this.target = null;
  }
}
