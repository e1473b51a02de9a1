/*
 * Text field that asks the input method to show the soft keyboard once, on its first draw, so a
 * dialog holding it opens with the keyboard already up.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 首次绘制时自动弹出软键盘的输入框
 */
public class AdjustResizeEditText extends EditText {

    /**
     * Set on the first draw, so later redraws never request the keyboard again.
     */
    private boolean shownKeyboard = false;

    public AdjustResizeEditText(Context context) {
        super(context);
    }

    public AdjustResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Waiting for a draw means the view is attached and laid out when the request is made; the
        // flag is set before the call, so a redraw it causes cannot repeat it.
        if (!shownKeyboard) {
            shownKeyboard = true;
            showKeyboard();
        }
    }

    /**
     * 弹出系统键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }
}
