/*
 * Wires the brief holder's views and button clicks. The constructor looks up three text views and
 * two buttons in the inflated item view, stores them in the holder's fields, and routes debounced
 * clicks to onCollectButtonClick and onServiceButtonClick; unbind reverses each step. The binding
 * keeps its own references to the two clickable views, so their listeners can still be removed
 * after the holder's fields are cleared.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailBriefItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailBriefItem> implements Unbinder {
  protected T target;

  private View viewCollectButton;

  private View viewServiceButton;

  public GoodsDetailAdapter$GoodsDetailBriefItem_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
    target.recipientTextView = Utils.findRequiredViewAsType(source, R.id.recipient_text_view, "field 'recipientTextView'", TextView.class);
    View view;
    // The view is looked up as a plain View first so the same reference can take the listener and
    // be kept for unbind; castView then checks that it is a Button and throws with the given
    // description if it is not.
    view = Utils.findRequiredView(source, R.id.collect_button, "field 'collectButton' and method 'onCollectButtonClick'");
    target.collectButton = Utils.castView(view, R.id.collect_button, "field 'collectButton'", Button.class);
    viewCollectButton = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself, so a
    // quick double tap calls onCollectButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCollectButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_button, "field 'serviceButton' and method 'onServiceButtonClick'");
    target.serviceButton = Utils.castView(view, R.id.service_button, "field 'serviceButton'", Button.class);
    viewServiceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onServiceButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be unbound only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.priceTextView = null;
    target.recipientTextView = null;
    target.collectButton = null;
    target.serviceButton = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the target.
    viewCollectButton.setOnClickListener(null);
    viewCollectButton = null;
    viewServiceButton.setOnClickListener(null);
    viewServiceButton = null;

    this.target = null;
  }
}
