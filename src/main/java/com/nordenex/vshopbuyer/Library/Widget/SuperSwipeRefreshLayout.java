/*
 * Places a header container above the content and a fixed-height footer container below it, then
 * moves all three with translationY instead of a new layout. The content shifts by pullDistance
 * minus pushDistance, the header slides down by pullDistance and the footer slides up by
 * pushDistance. Touch handling picks a drag direction once the finger passes the touch slop and
 * feeds half the finger travel into the pull or push distance. On release it either starts the
 * refresh or load-more, or animates the distance back to zero. Listeners hear every distance
 * change and each crossing of the trigger distance.
 */
package com.nordenex.vshopbuyer.Library.Widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh and push-to-load-more around one content child. Pulling down at the top of the
 * content shows the header; pushing up at its end shows the footer. Releasing past the trigger
 * distance starts the refresh or load-more, which lasts until setRefreshing(false) or
 * setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private final int touchSlop;
    private final int triggerDistance;

    private boolean refreshing;
    private boolean loadingMore;
    private int pullDistance;
    private int pushDistance;
    /**
     * These hold the last value passed to onPullEnable and onPushEnable, so those callbacks fire
     * only when the distance crosses the trigger, not on every move.
     */
    private boolean pullEnabledReported;
    private boolean pushEnabledReported;

    private float downY;
    private float lastY;
    /**
     * 0 none, 1 pulling down, 2 pushing up.
     */
    private int dragMode;
    /**
     * One animator is shared by pull and push. Starting a new animation cancels the one running,
     * leaving its distance at the last animated value.
     */
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels. It is the release threshold, the distance at which the header or footer
        // is held open while busy, and the footer container's fixed height.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        TextView footer = new TextView(context);
        footer.setText("加载中…");
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF666666);
        footerContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance));
        // The two containers are added first, so children inflated from XML come after them.
        // content() skips both containers and takes the first other child.
        addView(headerContainer);
        addView(footerContainer);
    }

    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        if (view != null) {
            headerContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    /**
     * true holds the header open and tells the listener; false closes it.
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same value does nothing, so onRefresh fires only once per
        // refresh.
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // The header starts animating to the trigger height, and onRefresh is called right
            // away without waiting for the animation to finish.
            animatePull(triggerDistance);
            if (pullListener != null) {
                pullListener.onRefresh();
            }
        } else {
            animatePull(0);
        }
    }

    /**
     * true holds the footer open and tells the listener; false closes it.
     */
    public void setLoadMore(boolean loadMore) {
        if (loadMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadMore;
        if (loadMore) {
            animatePush(triggerDistance);
            if (pushListener != null) {
                pushListener.onLoadMore();
            }
        } else {
            animatePush(0);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != footerContainer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken as given whatever their mode. The content must fill the padded
        // area, the header may be up to that tall, and the footer is exactly the trigger height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        headerContainer.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.AT_MOST));
        footerContainer.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(triggerDistance, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + width, top + height);
        }
        // The header sits just above the content and the footer just below it; offsets slide them
        // in.
        int headerH = headerContainer.getMeasuredHeight();
        headerContainer.layout(left, top - headerH, left + width, top);
        footerContainer.layout(left, top + height, left + width, top + height + footerContainer.getMeasuredHeight());
        // Offsets are applied again after layout so the current pull or push position survives a
        // relayout.
        applyOffsets();
    }

    private void applyOffsets() {
        View content = content();
        float offset = pullDistance - pushDistance;
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerContainer.setTranslationY(pullDistance);
        footerContainer.setTranslationY(-pushDistance);
    }

    private boolean canPull() {
        View content = content();
        // Pulling needs a listener, no refresh or load-more in progress, and content that cannot
        // scroll further up. canPush applies the same rules in the other direction.
        return pullListener != null && !refreshing && !loadingMore
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPush() {
        View content = content();
        return pushListener != null && !refreshing && !loadingMore
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point. With a slop of 16 px, a move 20 px below
                // it selects pull if canPull holds, and 20 px above selects push if canPush holds.
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPull()) {
                    dragMode = 1;
                } else if (dy < -touchSlop && canPush()) {
                    dragMode = 2;
                }
                if (dragMode != 0) {
                    // Once a mode is chosen, the start point is reset to the current position, so
                    // the distance grows from zero instead of jumping by the slop. Returning true
                    // takes the rest of the gesture away from the child.
                    downY = ev.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A down event seen here only resets the reference point. It claims the gesture
                // only if a drag is already active.
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE: {
                // Half the finger travel, so the pull feels damped.
                int distance = (int) ((ev.getY() - downY) / 2);
                // Travel in the wrong direction is clamped at zero, so dragging back past the
                // start just closes the header or footer.
                if (dragMode == 1) {
                    setPullDistance(Math.max(0, distance));
                } else if (dragMode == 2) {
                    setPushDistance(Math.max(0, -distance));
                }
                return dragMode != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int mode = dragMode;
                dragMode = 0;
                if (mode == 1) {
                    // Only a real lift past the trigger starts the action; a cancel, or a release
                    // short of it, animates back to closed. At density 2 the trigger is 128 px, so
                    // the finger must travel at least 256 px.
                    if (pullDistance >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                    } else {
                        animatePull(0);
                    }
                } else if (mode == 2) {
                    if (pushDistance >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setLoadMore(true);
                    } else {
                        animatePush(0);
                    }
                }
                return mode != 0;
            }
        }
        return dragMode != 0;
    }

    private void setPullDistance(int distance) {
        // Each call updates the offsets at once and reports the distance, including every animated
        // step.
        pullDistance = distance;
        applyOffsets();
        if (pullListener != null) {
            pullListener.onPullDistance(distance);
            // The flag flips exactly at the trigger. With a 128 px trigger, 127 px reports false
            // and 128 px reports true.
            boolean enable = distance >= triggerDistance;
            if (enable != pullEnabledReported) {
                pullEnabledReported = enable;
                pullListener.onPullEnable(enable);
            }
        }
    }

    private void setPushDistance(int distance) {
        pushDistance = distance;
        applyOffsets();
        if (pushListener != null) {
            pushListener.onPushDistance(distance);
            boolean enable = distance >= triggerDistance;
            if (enable != pushEnabledReported) {
                pushEnabledReported = enable;
                pushListener.onPushEnable(enable);
            }
        }
    }

    private void animatePull(int target) {
        animateTo(pullDistance, target, true);
    }

    private void animatePush(int target) {
        animateTo(pushDistance, target, false);
    }

    private void animateTo(int from, int to, final boolean pull) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation runs for 200 ms from the current distance. Each step goes through
        // setPullDistance or setPushDistance, so listeners see the settle as ordinary distance
        // updates.
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (pull) {
                    setPullDistance(value);
                } else {
                    setPushDistance(value);
                }
            }
        });
        animator.start();
    }
}
