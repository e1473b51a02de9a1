package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Drives the bottom layout height from the animated float value while expanding or collapsing a
 * row.
 */
class CoverHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final IndexFragment.VideoListAdapter holder;
    final ViewGroup.LayoutParams params;
    final IndexFragment.ViewHolder item;

    CoverHeightUpdateListener(IndexFragment.VideoListAdapter holder, ViewGroup.LayoutParams params, IndexFragment.ViewHolder item)
    {
        this.holder = holder;
        this.params = params;
        this.item = item;
    }

    @Override

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Adds 0.5 before the int cast to round to the nearest pixel, e.g. 40.6 gives 41 rather
        // than 40.
        params.height = (int) ((float) animation.getAnimatedValue() + 0.5f);
        item.bottomLayout.setLayoutParams(params);
    }
}
