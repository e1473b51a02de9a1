/*
 * Frame used as the activity's content view; after every measure pass it copies its measured
 * height and width into MainActivity's static size fields, which read zero until the first pass.
 */
package com.nordenex.vshopbuyer;

import android.content.Context;
import android.widget.FrameLayout;

class ContentLayout extends FrameLayout {
    final MainActivity activity;

    ContentLayout(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MainActivity.contentHeight = getMeasuredHeight();
        MainActivity.contentWidth = getMeasuredWidth();
    }
}
