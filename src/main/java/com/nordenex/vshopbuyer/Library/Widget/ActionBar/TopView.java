/*
 * Placeholder view whose height is pinned to the system status bar height. The first instance on
 * KitKat or later looks up the platform's status_bar_height dimension and caches it in a static
 * field that every instance shares. Whatever layout params the parent passes, setLayoutParams
 * overwrites their height with that value. A black background is applied when the view has none.
 */
package com.nordenex.vshopbuyer.Library.Widget.ActionBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 顶部占位View, 高度与状态栏一致
 */
public class TopView extends View {
    public TopView(Context context) {
        super(context);
        initStatusBar(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusBar(context);
    }

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStatusBar(context);
    }

    private void initStatusBar(Context context) {
        // The lookup runs again for each new instance while the value is still 0, for example
        // below KitKat or when the resource id is not found, and in that case the view's height
        // stays 0.
        if (statusBarHeight == 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resId);
                }
            }
        }

        if (getBackground() == null) {
            setBackgroundColor(0xFF000000);
        }
    }

    /**
     * 高度固定为状态栏高度
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // This mutates the caller's params object, so a height given in XML or in code is always
        // replaced.
        params.height = statusBarHeight;
        super.setLayoutParams(params);
    }

    public static int statusBarHeight = 0;
}
