/*
 * Builds a page title bar entirely in code. init creates the back, title and right text views and
 * a horizontal ProgressBar, places them with RelativeLayout rules, then applies the layout's
 * titleText and rightText through the same public setters callers use. All three constructors go
 * through init, so a bar inflated from XML and one made in code get the same children. The right
 * button stays GONE until setBtnRightText or setBtnRightOnClickListenet is called, and either call
 * makes it visible.
 */
package com.nordenex.vshopbuyer.Library.Widget.ActionBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;

/**
 * Title bar of a page: a back button on the left (goes back one page), the title in the middle,
 * an optional right button, and a thin page-load ProgressBar (R.id.ProgressBar) along the bottom,
 * hidden until used. Layouts may give app:titleText and app:rightText.
 */
public class ActionBar extends RelativeLayout {
    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private ProgressBar progressBar;

    public ActionBar(Context context) {
        super(context);
        init(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Sizes are given in dp and turned into pixels with the screen density. At density 3 the
        // side padding is 36 px, the minimum height is 144 px and the progress bar is 6 px (2 * 3
        // + 0.5, truncated).
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setMinimumHeight((int) (48 * density));
        // The default colour is set only when no background came from the layout or style, so a
        // background set there wins.
        if (getBackground() == null) {
            setBackgroundResource(R.color.action_bar_background);
        }

        backView = new TextView(context);
        backView.setId(R.id.action_bar_back);
        backView.setText("返回");
        backView.setTextColor(getResources().getColor(R.color.text_color0));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(pad, 0, pad, 0);
        // Clicks on the back label go to a BackClickListener built around this bar.
        backView.setOnClickListener(new BackClickListener(this));
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setId(R.id.action_bar_title);
        titleView.setTextColor(getResources().getColor(R.color.text_color0));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The title is centred on the whole bar, not between the buttons, and kept to one line, so
        // a long title can run under the back or right label.
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setId(R.id.action_bar_right);
        rightView.setText("确定");
        rightView.setTextColor(getResources().getColor(R.color.text_color0));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(pad, 0, pad, 0);
        // The right button starts GONE, so only the title and back label show. The label set above
        // is the text shown if a caller makes the button visible through the listener setter
        // without giving a label.
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.ProgressBar);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // The progress bar spans the full width along the bottom edge, 2 dp tall. With max 100,
        // progress values read as percentages.
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density + 0.5f));
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, barParams);

        // Attributes are read after every child exists, because the setters write into those
        // views. attrs is null only for the code-only constructor.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
            String title = a.getString(R.styleable.ActionBar_titleText);
            String right = a.getString(R.styleable.ActionBar_rightText);
            a.recycle();
            if (title != null) {
                setTitile(title);
            }
            if (right != null) {
                setBtnRightText(right);
            }
        }
    }

    public void setTitile(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the right button with this label.
     */
    public void setBtnRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * Shows the right button and routes its clicks to listener.
     */
    public void setBtnRightOnClickListenet(OnClickListener listener) {
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }
}
