/*
 * Binds the video holder's cover image, play image and video player, and routes debounced taps on
 * the play image to onPlayImageViewClick. The play image is also kept in viewPlayImage so that
 * unbind can detach its listener. Unbind then clears all three holder fields and the target, and a
 * repeated unbind throws.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.nordenex.vshopbuyer.R;

public class GoodsDetailAdapter$GoodsDetailVideoItem_ViewBinding<T extends GoodsDetailAdapter.GoodsDetailVideoItem> implements Unbinder {
  protected T target;

  private View viewPlayImage;

  public GoodsDetailAdapter$GoodsDetailVideoItem_ViewBinding(final T target, View source) {
    this.target = target;

    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image_view, "field 'coverImageView'", ImageView.class);
    View view;
    // The play image is fetched as a View, kept for unbind, and then cast to ImageView; the
    // description string appears in the error if the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.play_image_view, "field 'playImageView' and method 'onPlayImageViewClick'");
    target.playImageView = Utils.castView(view, R.id.play_image_view, "field 'playImageView'", ImageView.class);
    viewPlayImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayImageViewClick();
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SuperVideoPlayer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverImageView = null;
    target.playImageView = null;
    target.videoPlayer = null;

    // Removing the listener breaks the play view's reference to the anonymous listener and,
    // through it, to the holder.
    viewPlayImage.setOnClickListener(null);
    viewPlayImage = null;

    this.target = null;
  }
}
