// Stand-in for the wheelview library (com.wx.wheelview.widget.WheelItem), not on Maven Central:
// one centred text row of a WheelView.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelItem extends LinearLayout {
    private final TextView textView;

    public WheelItem(Context context) {
        this(context, null);
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    TextView getTextView() {
        return textView;
    }
}
