/*
 * Relative layout measured as a square from its width: onMeasure passes the width spec for both
 * axes and drops whatever height the parent asked for.
 */
package com.nordenex.vshopbuyer.Library.Widget.SquareView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelatitiveLayout extends RelativeLayout {

    public SquareRelatitiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
