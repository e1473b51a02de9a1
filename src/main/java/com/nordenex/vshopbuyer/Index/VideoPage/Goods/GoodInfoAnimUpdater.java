/*
 * Applies one frame of the goods card's shrink-away animation by scaling the card with the
 * animated value.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.ValueAnimator;

class GoodInfoAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final GoodInfoView infoView;

    GoodInfoAnimUpdater(GoodInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        infoView.setScaleX(value);
        infoView.setScaleY(value);

        // At value 1 the card is at rest; as the value falls to 0, it moves toward offsetX and
        // offsetY pixels from there.
        float y = (1 - value) * infoView.offsetY;
        infoView.setTranslationY(y);

        float x = (1 - value) * infoView.offsetX;
        infoView.setTranslationX(x);
    }
}
