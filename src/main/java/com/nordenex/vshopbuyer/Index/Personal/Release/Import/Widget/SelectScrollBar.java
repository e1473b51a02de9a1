/*
 * A RelativeLayout that lets the user drag a left or a right handle to choose a horizontal range
 * and mirrors that range onto its second child, a ScrollBar. A touch-down inside either handle's
 * band is intercepted. onTouchEvent then follows the finger and clamps the new edge to the view.
 * It applies the edge only if the range stays wider than minGap, telling the listener before it
 * stores the edge. The edges start at 0 and at the width from the first measure pass.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;

public class SelectScrollBar extends RelativeLayout {

    /**
     * These values are passed as part to onRangeChanged; touchedHandle uses 0 for a touch that hit
     * neither handle.
     */
    public static final int LEFT_HANDLE = 1;
    public static final int RIGHT_HANDLE = 2;

    private static final String TAG = "SelectScrollBar";
    private static final boolean DEBUG = false;

    private int measuredWidth = -1;
    private int measuredHeight = -1;

    /**
     * The range in this view's pixels; dragging keeps leftEdge at 0 or more and rightEdge at
     * measuredWidth or less.
     */
    private int leftEdge;
    private int rightEdge;

    private int touchedHandle;
    private ScrollBar scrollBar;
    /**
     * The width of each grab band: 25dp turned into pixels when the field is initialised, using
     * the app-wide context.
     */
    private int handleWidth = DensityUtil.dpToPx(AppContext.getInstance(),25f);
    private float downX;
    /**
     * The distance between the finger and the dragged edge at touch-down, so the edge keeps that
     * gap instead of jumping under the finger; a down at leftEdge+10 on the left handle gives 10.
     */
    private float dragOffset;
    private int minGap;
    private ScrollBarChangeListener listener;

    public interface ScrollBarChangeListener {
        /**
         * 进度条范围变化
         *
         * @param part      变化的哪一端
         * @param leftEdge  左侧视频帧的位置
         * @param rightEdge 右侧视频帧的位置
         */
        public void onRangeChanged(int part, int leftEdge, int rightEdge);
    }

    public SelectScrollBar(Context context) {
        super(context);
    }

    public SelectScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredWidth == -1 || measuredHeight == -1) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            leftEdge = 0;
            rightEdge = measuredWidth;
            // Two sevenths of the screen width, rounded: a 1080px screen gives 308.57 + 0.5, which
            // truncates to 309.
            minGap = (int) (DensityUtil.getScreenWidth(getContext()) * 2f / 7f + 0.5f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Index 1 must hold a ScrollBar: fewer than two children throws here, and any other type
        // at index 1 fails the cast.
        if (getChildCount() < 2) {
            throw new RuntimeException("child view less than 2");
        }
        final int scrollBarIndex = 1;
        scrollBar = (ScrollBar) getChildAt(scrollBarIndex);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = true;
        final float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedHandle = 0;
                // Both bands are open intervals, so a touch exactly on an edge misses. The left
                // band is tested first and wins where the two overlap. With leftEdge 0 and
                // handleWidth 75, a down at x=40 picks the left handle.
                if (x > leftEdge && x < leftEdge + handleWidth) {
                    touchedHandle = LEFT_HANDLE;
                } else if (x < rightEdge && x > rightEdge - handleWidth) {
                    touchedHandle = RIGHT_HANDLE;
                } else {
                    intercept = false;
                }
                break;
            // Only a down inside a band is intercepted; once this view takes the gesture, the
            // later events go straight to onTouchEvent.
            default:
                intercept = false;
                break;
        }


        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        final float x = event.getX();
        switch (event.getAction()) {
            // A down that arrives with touchedHandle 0 also takes the right-handle branch, but
            // later moves then change nothing.
            case MotionEvent.ACTION_DOWN:
                downX = x;
                if (touchedHandle == LEFT_HANDLE) {
                    dragOffset = x - leftEdge;
                } else {
                    dragOffset = rightEdge - x;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // Up and cancel are handled like a last move, so the final finger position is still
            // applied.
            case MotionEvent.ACTION_MOVE: {
                if (touchedHandle == LEFT_HANDLE) {
                    // Kept inside the view: a drag past its left side stops the edge at 0.
                    int newLeft = Math.max(0, (int) (x - dragOffset + 0.5f));
                    // A position that would leave the range at minGap or narrower is dropped, not
                    // clamped, so the edge stays where it was. The listener sees newLeft before
                    // leftEdge is updated. Rounding: x=200.3 with offset 10 gives 190.8, which
                    // truncates to 190.
                    if (rightEdge - newLeft > minGap) {
                        scrollBar.setLeftPosition(newLeft);
                        if (listener != null) {
                            listener.onRangeChanged(LEFT_HANDLE, newLeft, rightEdge);
                        }
                        leftEdge = newLeft;
                    }
                } else if (touchedHandle == RIGHT_HANDLE) {
                    // Clamped to the measured width, with the same rounding: x=900.6 with offset
                    // 12 gives 913.1, which truncates to 913.
                    int newRight = Math.min(measuredWidth, (int) (x + dragOffset + 0.5f));
                    if (newRight - leftEdge > minGap) {
                        scrollBar.setRightPosition(newRight);
                        if (listener != null) {
                            listener.onRangeChanged(RIGHT_HANDLE, leftEdge, newRight);
                        }
                        rightEdge = newRight;
                    }
                }

                break;
            }

        }

        // Returns true for every event, so this view consumes each event it receives, even a down
        // that hit no handle.
        return result;
    }

    public void setScrollBarChangeListener(final ScrollBarChangeListener listener) {
        this.listener = listener;
    }
}
