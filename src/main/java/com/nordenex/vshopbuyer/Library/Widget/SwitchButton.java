/*
 * Draws the switch from the opened flag alone. setOpened stores the flag and invalidates, and
 * onDraw paints a green or grey pill with a white thumb at its right or left end. The view listens
 * to its own clicks, and onClick flips the state through setOpened and then reports the new state.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb. A click toggles it and tells the listener;
 * setOpened changes the state without telling it.
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnStateChangedListener {
        void onOpened(View view);

        void onClosed(View view);
    }

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClickable(true);
        // The view registers itself as its own click listener, so a later setOnClickListener call
        // from outside replaces it and clicks no longer toggle the switch.
        setOnClickListener(this);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setOpened(!opened);
        if (listener != null) {
            // This check runs after the toggle, so opened already holds the new state.
            if (opened) {
                listener.onOpened(this);
            } else {
                listener.onClosed(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The view asks for 50 x 30 dp, which resolveSize keeps unless the parent imposes an exact
        // or smaller size.
        int w = resolveSize((int) (50 * density + 0.5f), widthMeasureSpec);
        int h = resolveSize((int) (30 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? 0xFF4CD964 : 0xFFDDDDDD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb is inset by a fifteenth of the height. At 60 px tall, the track radius is 30
        // and the thumb radius is 26, leaving a 4 px ring of track.
        float thumbRadius = radius - h / 15f;
        float cx = opened ? w - radius : radius;
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }
}
