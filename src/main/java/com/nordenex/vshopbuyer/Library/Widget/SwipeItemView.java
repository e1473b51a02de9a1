/*
 * A row layout that slides sideways to uncover a red delete button, which it adds after its first
 * child. Drags scroll the row between 0 and the button width. On release, a Scroller animates for
 * 200 ms to fully open or fully closed, depending on the halfway mark, and computeScroll draws
 * each frame of it. A short, nearly still touch counts as a click. This view consumes every touch
 * event it receives.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;

public class SwipeItemView extends LinearLayout {

    private static final String TAG = "SwipeItemView";

    /**
     * Drives the release animation; computeScroll reads its position on each frame.
     */
    private Scroller scroller;

    private float lastX;
    private float lastY;
    private float speedRatio;

    /**
     * Width of the delete button in pixels, and also the largest scroll offset.
     */
    private int deleteBtnWidth;

    private Button deleteButton;

    /**
     * Where the press began, used only for tap detection, while lastX moves with each event.
     */
    private float downX;
    private float downY;

    private long touchDownTime;
    /**
     * The platform's scaled distance below which movement still counts as a tap.
     */
    private int touchSlop;
    Object object;

    public SwipeItemView(Context context) {
        super(context);
        init();
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        scroller = new Scroller(getContext());
        // dp2px derives the width from 80 dp, so the button keeps the same size on different
        // screen densities.
        deleteBtnWidth = DensityUtil.dp2px(getContext(), 80.0f);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Every child add passes through here. deleteButton is assigned before its own addView, so the
     * nested call does not create a second button.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (deleteButton == null) {
            deleteButton = new Button(getContext());
            deleteButton.setId(R.id.delete);
            deleteButton.setText("删除");
            deleteButton.setTextColor(0xFFFFFFFF);
            deleteButton.setBackgroundResource(R.drawable.x_button_bg_red_delete);

            // Fixed width of deleteBtnWidth, and the full height of the row.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(deleteBtnWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(deleteButton, buttonParams);

        }
    }

    /**
     * Must be called after a child has been added, since deleteButton is only created then.
     */
    public void setBtnDeleteOnClickListener(OnDeleteClickListener onClickListener) {
        deleteButton.setOnClickListener(new DeleteClickListener(this,onClickListener));
    }

    public void setObject(Object object) {
        this.object = object;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (getChildCount() >= 2) {
            speedRatio = 500.0f / deleteBtnWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int scrollX = getScrollX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;

                touchDownTime = AnimationUtils.currentAnimationTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // There is no break below, so a release runs the snap code after any click.
                if (isClick(x, y)) {
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                int finalx = deleteBtnWidth;

                onScrollStateChanged(true);
                // The final finger step is applied and clamped to estimate where the row ends.
                // With a 240 px button, scrollX 130 and a 20 px move right give 110, which is
                // below 120. finalx becomes 0, so the scroller runs from 130 by -130.
                int deltaX = (int) (x - lastX + 0.5f);
                int scrollToX = clampScrollX(scrollX - deltaX);
                if (scrollToX < deleteBtnWidth / 2) {
                    finalx = 0;
                }
                int duration = 200;
                int delta = finalx - scrollX;
                scroller.startScroll(scrollX, 0, delta, 0, duration);
                // The redraw calls computeScroll, which moves the row on each frame.
                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) (x - lastX + 0.5f);
                // A move right gives a positive deltaX and lowers scrollX, closing the row. From
                // scrollX 50, a 30 px move left gives 80, clamped to stay within 0 and the button
                // width.
                scrollToX = clampScrollX(scrollX - deltaX);
                scrollTo(scrollToX, 0);
                onScrollStateChanged(false);
                lastX = x;
                lastY = y;
                break;
        }

        // Consuming every event, including the press, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private int clampScrollX(int scrollX) {
        if (scrollX < 0) {
            scrollX = 0;
        } else if (scrollX > deleteBtnWidth) {
            scrollX = deleteBtnWidth;
        }
        return scrollX;
    }

    private void onScrollStateChanged(boolean finished) {
    }

    private boolean isClick(float x, float y) {
        // A tap must end before the long-press timeout and move less than touchSlop on both axes.
        boolean isClickTime = AnimationUtils.currentAnimationTimeMillis() - touchDownTime < ViewConfiguration.getLongPressTimeout();
        boolean isClickDistance = Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop;
        return isClickTime && isClickDistance;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs, and each frame invalidates
        // again to request the next one.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void closeMenu() {
        // Jumps straight to closed without the Scroller animation.
        scrollTo(0, 0);
    }

    //删除监听器
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, Object object);
    }
}
