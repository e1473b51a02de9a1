/*
 * Layout listener that scrolls the push dialog's window up by however much the visible display
 * frame has shrunk since the first layout, and back to zero once it returns to that size.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    int lastBottom;
    final CommentPushDialog dialog;

    KeyboardLayoutListener(CommentPushDialog dialog) {
        this.dialog = dialog;
        lastBottom = 0;
    }

    @Override
    public void onGlobalLayout() {
        Rect frameRect = new Rect();
        dialog.commentEdit.getWindowVisibleDisplayFrame(frameRect);
        // The first frame bottom becomes the reference: starting at 1920 and dropping to 1100, the
        // window scrolls by 820.
        if (lastBottom == 0) {
            lastBottom = frameRect.bottom;
        }
        View rootView = dialog.getWindow().getDecorView();
        if (lastBottom == frameRect.bottom) {
            rootView.scrollTo(0, 0);
        } else {
            rootView.scrollTo(0, lastBottom - frameRect.bottom);
        }
    }
}
