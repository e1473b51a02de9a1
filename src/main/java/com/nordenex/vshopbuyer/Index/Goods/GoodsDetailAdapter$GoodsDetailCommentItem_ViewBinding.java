/*
 * Binds the comment holder's nickname, content and time text views and its rating bar from the
 * inflated item view into the holder's fields, and unbind clears them again. Each lookup throws if
 * the layout lacks the id, and there are no click handlers, so no views are kept here.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

import io.techery.properratingbar.ProperRatingBar;

public class GoodsDetailAdapter$GoodsDetailCommentItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailCommentItem> implements Unbinder {
  protected T target;

  public GoodsDetailAdapter$GoodsDetailCommentItem_ViewBinding(T target, View source) {
    this.target = target;

    target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_text_view, "field 'nicknameTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.addtimeTextView = Utils.findRequiredViewAsType(source, R.id.addtime_text_view, "field 'addtimeTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", ProperRatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nicknameTextView = null;
    target.contentTextView = null;
    target.addtimeTextView = null;
    target.ratingBar = null;

    this.target = null;
  }
}
