/*
 * Plain view measured with its width spec in both directions, so its height gets the same
 * constraint as its width and the height spec is dropped.
 */
package com.nordenex.vshopbuyer.Library.Widget.SquareView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 传入的view总是square
 */
public class SquareView extends View {

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
