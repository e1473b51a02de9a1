/*
 * Image view sized from its height: the height measure spec is passed for both dimensions, and the
 * width the parent offered is ignored.
 */
package com.nordenex.vshopbuyer.Library.Widget.SquareView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度等于imageView的高度
 */

public class SquareHImageView extends ImageView {
    public SquareHImageView(Context context) {
        super(context);
    }

    public SquareHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height of 120px, the width also measures as 120px, whatever width
        // constraint came from the parent.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
