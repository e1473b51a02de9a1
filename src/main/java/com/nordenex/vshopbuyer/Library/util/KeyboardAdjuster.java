package com.nordenex.vshopbuyer.Library.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a page's content above the soft keyboard: when the visible part of the window shrinks,
 * the view gets bottom padding for the covered height.
 */
public class KeyboardAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final int basePadding;
    /**
     * -1 never matches a real covered height, so the first layout always sets the padding.
     */
    private int lastCovered = -1;

    private KeyboardAdjuster(View view) {
        this.view = view;
        // Every change is added to the padding from before attaching, not to the current padding,
        // so repeated layouts don't pile up.
        this.basePadding = view.getPaddingBottom();
    }

    public static void attach(View view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardAdjuster(view));
    }

    @Override
    public void onGlobalLayout() {
        View root = view.getRootView();
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        // e.g. a root 2000 px high with the visible bottom at 1200 has 800 px covered, above the
        // 500 px threshold.
        int covered = root.getHeight() - visible.bottom;
        // Less than a quarter of the screen is a system bar, not a keyboard.
        if (covered < root.getHeight() / 4) {
            covered = 0;
        }
        // setPadding triggers another layout. Setting it only on a change stops that from
        // repeating.
        if (covered != lastCovered) {
            lastCovered = covered;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), basePadding + covered);
        }
    }
}
