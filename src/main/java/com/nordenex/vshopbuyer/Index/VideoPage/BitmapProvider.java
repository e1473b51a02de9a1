/*
 * Supplies DivergeView with the like-animation bitmap at a given index from the fragment's bitmaps
 * list, or null once onDestroyView has released that list.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import android.graphics.Bitmap;

import com.nordenex.vshopbuyer.Library.Widget.DivergeView;

class BitmapProvider implements DivergeView.DivergeViewProvider {
    final VideoDetailFragment owner;

    BitmapProvider(VideoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap getBitmap(Object type) {
        return owner.bitmaps == null ? null : owner.bitmaps.get((Integer) type);
    }
}
