/*
 * Image view sized from its width: the width measure spec stands in for the height spec, and the
 * parent's height constraint is ignored.
 */
package com.nordenex.vshopbuyer.Library.Widget.SquareView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度等于imageView的宽度
 */

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact 200px width therefore measures as 200px tall as well.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
