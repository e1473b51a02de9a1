/*
 * Applies each frame of a height animation to a list row's bottom layout, used for collapsing the
 * row.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CollapseHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
    {
        final IndexFragment.VideoListAdapter adapter;
        final ViewGroup.LayoutParams params;
        final IndexFragment.ViewHolder holder;

        CollapseHeightUpdateListener(IndexFragment.VideoListAdapter adapter, ViewGroup.LayoutParams params, IndexFragment.ViewHolder holder)
        {
            this.adapter = adapter;
            this.params = params;
            this.holder = holder;
        }

        @Override

        public void onAnimationUpdate(ValueAnimator animation)
        {
            // The animator must produce floats, or the cast fails. Adding 0.5 before truncating
            // rounds to the nearest pixel, e.g. 47.6 becomes 48 and 47.4 becomes 47.
            params.height = (int) ((float) animation.getAnimatedValue() + 0.5f);
            holder.bottomLayout.setLayoutParams(params);
        }
    }
