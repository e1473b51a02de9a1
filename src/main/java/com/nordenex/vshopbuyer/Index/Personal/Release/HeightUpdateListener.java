package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Per-frame listener that writes the animated float value into the row's bottom layout height.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
    {
        final IndexFragment.VideoListAdapter holder;
        final ViewGroup.LayoutParams params;
        final IndexFragment.ViewHolder item;

        HeightUpdateListener(IndexFragment.VideoListAdapter holder, ViewGroup.LayoutParams params, IndexFragment.ViewHolder item)
        {
            this.holder = holder;
            this.params = params;
            this.item = item;
        }

        @Override

        public void onAnimationUpdate(ValueAnimator animation)
        {
            // Rounds half up before truncating: an animated 12.5 becomes 13, 12.4 becomes 12.
            params.height = (int) ((float) animation.getAnimatedValue() + 0.5f);
            item.bottomLayout.setLayoutParams(params);
        }
    }
