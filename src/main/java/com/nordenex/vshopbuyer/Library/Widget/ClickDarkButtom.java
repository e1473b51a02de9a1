/*
 * View that darkens its background while pressed, applying a color matrix filter on touch down and
 * restoring an identity filter on release or cancel.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击之后背景变暗的按钮
 **/
public class ClickDarkButtom extends View {

    private static final String TAG = "ClickDarkButtom";

    public ClickDarkButtom(Context context) {
        super(context);
    }

    public ClickDarkButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickDarkButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Offsets red, green and blue by -10 and leaves alpha alone: a pixel (200, 100, 50) becomes
     * (190, 90, 40).
     */
    private final float[] darkMatrix = {
            1, 0, 0, 0, -10,
            0, 1, 0, 0, -10,
            0, 0, 1, 0, -10,
            0, 0, 0, 1, 0};

    /**
     * Identity matrix, so colors come back unchanged.
     */
    private final float[] normalMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    ColorMatrixColorFilter darkFilter = new ColorMatrixColorFilter(darkMatrix);
    ColorMatrixColorFilter normalFilter = new ColorMatrixColorFilter(normalMatrix);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getBackground().setColorFilter(darkFilter);
                setBackgroundDrawable(getBackground());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getBackground().setColorFilter(normalFilter);
                setBackgroundDrawable(getBackground());
                break;
        }
        // super still runs, so normal click handling happens, but true is returned regardless, so
        // the view keeps getting the rest of the gesture.
        super.onTouchEvent(event);

        return true;
    }
}
