/*
 * Puts a small text badge on top of another view by making both of them children of the same
 * FrameLayout. The constructor styles the badge, attaches it beside the target, and gives it
 * layout params through applyLayout. Each position, margin or size setter stores its value and
 * calls applyLayout again, which rebuilds the params from the stored fields. The badge starts
 * GONE, and show and hide only toggle visibility.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small label (count or dot) pinned to a corner of a target view. A FrameLayout target takes the
 * badge as a child; any other target is wrapped in a new FrameLayout in its place. Hidden until
 * show().
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;
    private int badgeWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int badgeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFF3B30);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);
        attachToTarget();
        applyLayout();
    }

    private void attachToTarget() {
        // With no target, or with a target that has no ViewGroup parent yet, the badge is left
        // unattached.
        if (target == null) {
            return;
        }
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this);
            return;
        }
        // The target is swapped for a new FrameLayout at the same index, holding the target's own
        // layout params, so the parent still sees one child in the same place. The target then
        // fills the frame, and the badge, added last, is drawn above it.
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private void applyLayout() {
        // Params are built fresh on each call from the stored fields. Margins apply only on the
        // two edges the badge is pinned to, and POSITION_CENTER ignores them.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            // Any unknown position value falls through to top-right, which is also the starting
            // position.
            default:
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
        }
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }


    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyLayout();
    }

    /**
     * setOffset and setSize are plain aliases of setBadgeMargin and setBadgeSize.
     */
    public void setOffset(int horizontal, int vertical) {
        setBadgeMargin(horizontal, vertical);
    }

    public void setBadgeSize(int width, int height) {
        this.badgeWidth = width;
        this.badgeHeight = height;
        applyLayout();
    }

    public void setSize(int width, int height) {
        setBadgeSize(width, height);
    }
}
