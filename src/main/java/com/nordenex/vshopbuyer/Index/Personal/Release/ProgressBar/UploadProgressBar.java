/*
 * Custom view that fills a yellow rectangle from its left edge across a fraction of its width,
 * with the fraction set through setPercentage. Every constructor calls initPaint, so the paint
 * exists before the first onDraw.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.ProgressBar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nordenex.vshopbuyer.R;

/**
 * 载入视屏进度条
 */
public class UploadProgressBar extends View {
    private float percentage = 0;
    private int color;

    private Paint paint;
    private Rect rect;

    public UploadProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Clamps the input to the range 0 to 1, so 1.5 is stored as 1 and -0.2 as 0; invalidate then
     * schedules a redraw with the new value.
     */
    public void setPercentage(float percentage) {
        if (percentage < 0) {
            percentage = 0;
        }
        if (percentage > 1) {
            percentage = 1;
        }
        this.percentage = percentage;

        invalidate();
    }

    private void initPaint(Context context) {
        Resources resources = context.getResources();
        this.color = resources.getColor(R.color.yellow);
        paint = new Paint();
        paint.setColor(color);

        rect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncates to whole pixels: a percentage of 0.25 on a 400-pixel-wide view fills 100
        // pixels, over the full height.
        int width = (int)(percentage * getWidth());
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }
}
