/*
 * Lets the user drag a list row sideways to uncover a button at its right end, then snaps that row
 * fully open or shut when the finger lifts. On a press it finds the row under the finger and reads
 * the width of that row's second child. Each move scrolls that row by the finger's horizontal
 * movement. On release the row opens to the full button width if it was dragged at least halfway,
 * and closes otherwise. closeMenu and isClosed expose the open state to callers.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordenex.vshopbuyer.Library.util.Logger;

public class HorizontalScrollListView extends ListView {

    private static final String TAG = "HorizontalScrollListView";

    private float lastX;
    private float lastY;

    /**
     * Set only by a release snap or by closeMenu; isClosed reports its inverse.
     */
    private boolean isOpen;

    private int deleteBtnWidth;

    /**
     * The row chosen by the last press; later move and release events act on it until the next
     * press.
     */
    private ViewGroup currentItemView;

    public HorizontalScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int scrollX = currentItemView != null ? currentItemView.getScrollX() : 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logInfo(TAG, "MotionEvent.ACTION_DOWN");
                // pointToPosition gives an adapter position, while getChildAt wants an index among
                // visible children. For example, adapter position 12 with first visible position
                // 10 gives child 2. Adding 0.5 before the int cast rounds the touch point.
                currentItemView = (ViewGroup) getChildAt(pointToPosition((int) (x + 0.5f), (int) (y + 0.5f)) - getFirstVisiblePosition());

                // Empty space or a divider has no row, so there is nothing to slide.
                if (currentItemView != null) {
                    // Each row must be a ViewGroup whose second child is the revealed button. Its
                    // layout width is both the open scroll offset and, halved, the snap threshold.
                    deleteBtnWidth = currentItemView.getChildAt(1).getLayoutParams().width;
                }

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.logInfo(TAG, "MotionEvent.ACTION_UP  scrollX = " + scrollX);
                if (currentItemView == null) {
                    break;
                }
                // scrollX was read before the switch, so it is the offset at this event. With a
                // 160 px button, an offset of 80 opens the row and 79 closes it.
                if (scrollX >= deleteBtnWidth / 2) {
                    currentItemView.scrollTo(deleteBtnWidth, 0);
                    isOpen = true;
                } else {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left makes x smaller, so deltaX is positive and scrolls the row content
                // left to uncover the button. From lastX 300 to x 290, deltaX is 10.
                int deltaX = (int) (lastX - x + 0.5f);
                if (currentItemView != null) {
                    currentItemView.scrollBy(deltaX, 0);
                }
                Logger.logInfo(TAG, "MotionEvent.ACTION_MOVE deltaX = " + deltaX + "  scrollToX = " + (scrollX + deltaX) + "  mDeleteBtnWidth = " + deleteBtnWidth + "  scrollX = " + scrollX);
                lastX = x;
                lastY = y;
                break;
            default:
                Logger.logInfo(TAG, "action = " + ev.getAction());
                break;
        }

        // The list itself still gets every event, so it scrolls, flings and clicks its items.
        return super.onTouchEvent(ev);
    }

    /**
     * Scrolls currentItemView, so it needs a prior press that landed on a row.
     */
    public void closeMenu() {
        currentItemView.scrollTo(0, 0);
        isOpen = false;
    }

    public boolean isClosed() {
        return !isOpen;
    }

}
