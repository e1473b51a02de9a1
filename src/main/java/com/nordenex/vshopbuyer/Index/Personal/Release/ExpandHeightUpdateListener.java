/*
 * Applies each frame of a height animation to a list row's bottom layout, used for expanding the
 * row in the same way as CollapseHeightUpdateListener.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ExpandHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final IndexFragment.VideoListAdapter adapter;
    final ViewGroup.LayoutParams params;
    final IndexFragment.ViewHolder holder;

    ExpandHeightUpdateListener(IndexFragment.VideoListAdapter adapter, ViewGroup.LayoutParams params, IndexFragment.ViewHolder holder)
    {
        this.adapter = adapter;
        this.params = params;
        this.holder = holder;
    }

    @Override

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // This needs a float animator for the cast to succeed. Adding 0.5 and then truncating
        // rounds the value, e.g. 0.4 gives 0 and 99.5 gives 100.
        params.height = (int) ((float) animation.getAnimatedValue() + 0.5f);
        holder.bottomLayout.setLayoutParams(params);
    }
}
