/*
 * Frame layout measured as a square from its width: onMeasure passes the width spec for both axes,
 * so an exact 300px width also gives a 300px height.
 */
package com.nordenex.vshopbuyer.Library.Widget.SquareView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
