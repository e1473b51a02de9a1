/*
 * A plain View that takes its horizontal bounds from two stored positions instead of from the
 * bounds its parent passes to layout. The first measure pass records the measured size and makes
 * the bar span the full width. After that, setLeftPosition and setRightPosition each move one end
 * and relayout at once, so the bar shrinks or grows to the chosen range.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScrollBar extends View {

    private int leftPosition;
    private int rightPosition;

    /**
     * -1 means not yet measured; once onMeasure stores the size, later measure passes leave both
     * the size and the positions alone.
     */
    private int fullWidth = -1;
    private int fullHeight = -1;

    public ScrollBar(Context context) {
        super(context);
    }

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fullWidth == -1 && fullHeight == -1) {
            fullWidth = getMeasuredWidth();
            fullHeight = getMeasuredHeight();

            leftPosition = 0;
            rightPosition = fullWidth;
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // The bounds always come from the stored left/right positions, not from the arguments.
        super.layout(leftPosition, 0, rightPosition, fullHeight);
    }

    /**
     * The zeros are ignored by the layout override; the call only reapplies the bounds with the
     * new left end and the stored right end and height.
     */
    public void setLeftPosition(final int position) {
        this.leftPosition = position;
        layout(0, 0, 0, 0);
    }

    public void setRightPosition(final int position) {
        this.rightPosition = position;
        layout(0, 0, 0, 0);
    }

}
