/*
 * Pull-to-refresh container that keeps a header with an arrow, progress bar, tip and time just
 * above its top edge and scrolls down to reveal it. onTouchEvent turns vertical drags into moves
 * between NORMAL, PULL and RELEASE, scrolling by half the drag. updateHeader restyles the header
 * for each state and animates the scroll through a GroupScroller. Releasing in RELEASE enters
 * REFRESHING and calls the RefreshListener, and the owner calls finishRefreshing to scroll back.
 * Until a listener is set, touches are consumed and ignored.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.AnimationRunner;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.RefreshTexts;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

import java.util.Date;

public class RefreshViewGroup extends ViewGroup {

    private String TAG = "RefreshViewGroup";

    private View headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView tipText;
    private TextView timeText;
    /**
     * 65 dp in pixels; it is the header's height, its offset above the top, the scroll target
     * while refreshing, and half the drag needed for RELEASE.
     */
    private int headerHeight;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    private int startY;
    private boolean isDragging;
    /**
     * Set when entering RELEASE turns the arrow up, so that a return to PULL plays the flip-down
     * animation.
     */
    private boolean arrowFlipped;

    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_NORMAL = 7;
    private static final int STATE_LOADING = 8;
    /**
     * Holds the current STATE_ value and starts at NORMAL; in REFRESHING or LOADING, moves and
     * releases change nothing.
     */
    private int state;
    private static final int STATE_RETRY = 2;

    public RefreshViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and added as child 0, so children added later, such as a content
        // view from XML, take index 1.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_listview_head, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.aiv_head);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_head);
        tipText = (TextView) headerView.findViewById(R.id.tips);
        timeText = (TextView) headerView.findViewById(R.id.time);
        headerHeight = DensityUtil.dpToPx(getContext(), 65.0F);
        addView(headerView);
        // Both rotations pivot on the arrow's centre and keep their end angle, so the arrow stays
        // flipped until it is cleared or rotated back.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        flipUpAnimation.setInterpolator(linearInterpolator);
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(linearInterpolator);
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        state = STATE_NORMAL;
        hasRefreshListener = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This runs only with exactly two children. The content fills the group, and the header
        // spans y from −headerHeight to 0, so it shows only when scrollY is negative and shows
        // fully at −headerHeight.
        if (getChildCount() == 2) {
            int w = r - l;
            getChildAt(1).layout(0, 0, w, b - t);
            getChildAt(0).layout(0, -headerHeight, w, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the group's own size. Then, with two children, the content is measured
        // exactly to that size and the header to the full width by headerHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 2) {
            int measuredHeight = getMeasuredHeight();
            int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            getChildAt(1).measure(widthMeasureSpec1, heightMeasureSpec1);
            heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(widthMeasureSpec1, heightMeasureSpec1);
        }
    }

    /**
     * Starts a refresh from code: REFRESHING animates the header fully open, and the listener is
     * called if one is set.
     */
    public void startRefreshing() {
        state = STATE_REFRESHING;
        updateHeader();
        notifyRefresh();
    }

    public void setonRefreshListener(RefreshListener l) {
        refreshListener = l;
        hasRefreshListener = true;
    }

    /**
     * NORMAL animates the scroll back to 0. A null date leaves the time text as it was.
     */
    public void finishRefreshing(Date date) {
        state = STATE_NORMAL;
        updateHeader();
        if (date != null) {
            timeText.setText(RefreshTexts.formatLastUpdate(DateUtils.formatDate(date, DateUtils.dateTimePattern)));
            timeText.setVisibility(VISIBLE);
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private RefreshListener refreshListener;
    private boolean hasRefreshListener;

    private void updateHeader() {
        switch (state) {
            case STATE_PULL:
                progressBar.setVisibility(GONE);
                tipText.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(VISIBLE);
                if (arrowFlipped) {
                    arrowFlipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    tipText.setText(RefreshTexts.pullTip);
                } else {
                    tipText.setText(RefreshTexts.pullTip);
                }
                break;
            case STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                tipText.setText(RefreshTexts.releaseTip);
                break;
            case STATE_REFRESHING:
                // Animates scrollY to −headerHeight, showing the whole header; touches are dropped
                // during the 200 ms run.
                scroller.startScroll(getScrollY(), -headerHeight);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipText.setText(RefreshTexts.refreshingTip);
                break;
            case STATE_NORMAL:
                // If the view is already at scroll 0, startScroll finishes at once. Arrow
                // visibility is not changed here; PULL makes the arrow visible again.
                scroller.startScroll(getScrollY(), 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.refreshview_arrow);
                tipText.setText(RefreshTexts.pullTip);
                break;
        }
    }

    private AnimationRunner scroller;

    {
        scroller = new GroupScroller(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a listener, every event is consumed and ignored.
        if (!hasRefreshListener) return true;

        // Touches are dropped while the header is animating, so a drag cannot fight the scroller;
        // a release still ends the drag, so the next one starts afresh.
        if (scroller.isRunning()) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isDragging = false;
                arrowFlipped = false;
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isDragging) {
                    isDragging = true;
                    startY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // Starts a drag on a move whose DOWN was dropped, for example while the scroller
                // ran, but only when the header is fully hidden.
                if (!isDragging && getScrollY() == 0) {
                    isDragging = true;
                    startY = y;
                }

                if (state != STATE_REFRESHING && isDragging && state != STATE_LOADING) {
                    if (state == STATE_RELEASE) {
                        // Resetting to 0 first means a fall back to NORMAL runs startScroll from 0
                        // to 0, which finishes at once, so no animation starts and swallows the
                        // gesture. PULL and RELEASE scroll again below.
                        scrollTo(0, 0);
                        // If the drag is back under the threshold but still below startY, the
                        // state returns to PULL; at or above startY it returns to NORMAL.
                        if ((y - startY) / 2 < headerHeight && y - startY > 0) {
                            state = STATE_PULL;
                            updateHeader();
                        } else if (y - startY <= 0) {
                            state = STATE_NORMAL;
                            updateHeader();
                        }
                    }
                    if (state == STATE_PULL) {
                        scrollTo(0, 0);
                        // Half the drag must reach headerHeight. With headerHeight 195, a 390 px
                        // drag gives 195 and flips to RELEASE, while 389 px gives 194 and stays in
                        // PULL.
                        if ((y - startY) / 2 >= headerHeight) {
                            state = STATE_RELEASE;
                            arrowFlipped = true;
                            updateHeader();
                        } else if (y - startY <= 0) {
                            state = STATE_NORMAL;
                            updateHeader();
                        }
                    }
                    if (state == STATE_NORMAL) {
                        // This runs after the PULL check, so a single event can go from NORMAL to
                        // PULL but not on to RELEASE.
                        if (y - startY > 0) {
                            state = STATE_PULL;
                            updateHeader();
                        }
                    }
                    // A 300 px drag down gives scrollY −150, revealing 150 px of the header.
                    if (state == STATE_PULL || state == STATE_RELEASE) {
                        // 滑动距离减半，作为下拉阻尼
                        scrollTo(0, (startY - y) / 2);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_REFRESHING || state == STATE_LOADING)
                    ;
                else {
                    if (state == STATE_NORMAL) {

                    }

                    // Releasing short of the threshold animates the header shut.
                    if (state == STATE_PULL) {
                        state = STATE_NORMAL;
                        updateHeader();
                    }
                    if (state == STATE_RELEASE) {
                        // Releasing past the threshold holds the header fully open and notifies
                        // the listener; the state stays REFRESHING until finishRefreshing.
                        state = STATE_REFRESHING;
                        updateHeader();
                        notifyRefresh();
                    }
                }
                isDragging = false;
                arrowFlipped = false;
                break;
        }
        return true;
    }
}
