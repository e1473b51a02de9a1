/*
 * ListView with a pull-down refresh header and a load-more footer, both inflated in initView and
 * added as non-selectable rows. Touch events move headState between NORMAL, PULL, RELEASE and
 * REFRESHING while the header's top padding follows half the drag distance. A release past the
 * header height calls the RefreshListener, and the header stays open until refreshComplete,
 * resetHeader, onLoadComplete or onLoadFailed returns it to NORMAL. When scrolling stops with the
 * footer in view and load-more is on, footState goes to LOADING and the LoadMoreListener is
 * called, once per loadMoreComplete. Scroll callbacks are also forwarded to an optional extra
 * listener and an optional PauseOnScrollListener.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.AnimationRunner;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.RefreshTexts;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.RefreshListener;
import com.nordenex.vshopbuyer.Library.util.DateUtils;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * While this animation runs, onTouchEvent skips all pull handling.
     */
    private AnimationRunner scroller;
    /**
     * Optional; when set, it receives each onScroll and onScrollStateChanged call after this
     * list's own handling.
     */
    private com.nostra13.universalimageloader.core.listener.PauseOnScrollListener pauseListener;
    ViewGroup headerLayout;
    private ViewGroup footerLayout;
    private TextView headerTips, headerTime, footTips;
    private ProgressBar headerProgress, footProgress;
    private ImageView arrowImage;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private boolean isTracking;
    /**
     * touchStartY is the Y where the current pull began, and firstVisible is the latest first
     * visible position reported by onScroll.
     */
    private int headerHeight, touchStartY, firstVisible;
    /**
     * 顶部刷新, 底部加载的状态标记
     **/
    private int headState, footState;
    private boolean arrowFlipped, refreshEnabled, loadMoreEnabled;
    private LoadMoreListener loadMoreListener;
    private RefreshListener refreshListener;
    private AbsListView.OnScrollListener extraScrollListener;
    /**
     * headState uses RELEASE, PULL, REFRESHING and NORMAL, while footState uses NORMAL and
     * LOADING.
     */
    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 4;
    private static final int STATE_NORMAL = 7;
    private static final int STATE_DONE = 8;

    private String TAG = "RefreshListView";

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The cast requires the layout's root to be a LinearLayout, even though the field only
        // needs a ViewGroup.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.layout_listview_head, null);
        arrowImage = (ImageView) headerLayout.findViewById(R.id.aiv_head);
        headerProgress = (ProgressBar) headerLayout.findViewById(R.id.pb_head);
        headerTips = (TextView) headerLayout.findViewById(R.id.tips);
        headerTime = (TextView) headerLayout.findViewById(R.id.time);
        this.headerHeight = DensityUtil.dp2px(getContext(), 65);
        // A top padding of minus the header height pushes the header's content out of view until a
        // drag raises it.
        headerLayout.setPadding(0, -1 * this.headerHeight, 0, 0);
        headerLayout.invalidate();
        // The three-argument call goes to ListView, not to the one-argument override below, so the
        // pull header itself becomes row 0.
        addHeaderView(headerLayout, null, false);
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);
        footerLayout = (ViewGroup) inflater.inflate(R.layout.layout_listview_foot, null);
        footProgress = (ProgressBar) footerLayout.findViewById(R.id.pb_foot);
        addFooterView(footerLayout, null, false);
        footTips = (TextView) footerLayout.findViewById(R.id.tv_foot_tips);
        footTips.setText(RefreshTexts.noMoreLabel);
        // The footer stays hidden until setIsGetMoreDataable is called, with either value.
        footerLayout.setVisibility(GONE);
        setOnScrollListener(this);
        this.headState = STATE_NORMAL;
        this.refreshEnabled = false;
        this.loadMoreEnabled = false;
        this.scroller = new ListViewScroller(this);
    }

    /**
     * REFRESHING is set first, so updateHeaderView opens the header with the spinner before the
     * listener is called.
     */
    public void startRefresh() {
        this.headState = STATE_REFRESHING;
        setSelection(0);
        updateHeaderView();
        notifyRefresh();
    }

    /**
     * Both branches show the footer and hide its spinner. Only enabling resets footState to
     * NORMAL, and the moreLabel text then replaces the tip that updateFooterView just set.
     */
    public void setIsGetMoreDataable(boolean flag) {
        this.loadMoreEnabled = flag;
        if(this.loadMoreEnabled) {
            this.footState = STATE_NORMAL;
            updateFooterView();
            footTips.setText(RefreshTexts.moreLabel);
            footerLayout.setVisibility(VISIBLE);
            footProgress.setVisibility(GONE);
        }else{
            footTips.setText(RefreshTexts.noMoreLabel);
            footerLayout.setVisibility(VISIBLE);
            footProgress.setVisibility(GONE);
        }
    }

    @Override
    public void addHeaderView(View headerView) {
        // Views passed here are appended to the pull header layout rather than becoming list rows
        // of their own, so they move with the header as it is dragged.
        this.headerLayout.addView(headerView);
    }

    public void setOnRefreshListener(RefreshListener lis) {
        this.refreshListener = lis;
        // From here on, onTouchEvent handles pulls; a null listener still sets the flag, and
        // notifyRefresh then skips the call.
        this.refreshEnabled = true;
    }

    public void refreshComplete(Date date) {
        this.headState = STATE_NORMAL;
        updateHeaderView();
        // Only a non-null date updates and shows the last-update line; null keeps the old text.
        if(date != null){
            this.headerTime.setText(RefreshTexts.formatLastUpdate(DateUtils.formatDate(date, DateUtils.dateTimePattern)));
            this.headerTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Ends a refresh or a load-more, whichever was running: the header collapses showing date as
     * the last update, and the footer can load again.
     */
    public void onLoadComplete(Date date) {
        // Both are called whichever one was running; each only sets its own state to NORMAL and
        // updates its view.
        refreshComplete(date);
        loadMoreComplete();
    }

    /**
     * Ends a failed refresh or load-more, leaving the last-update time as it was.
     */
    public void onLoadFailed() {
        resetHeader();
        loadMoreComplete();
    }

    /**
     * This works like refreshComplete without a date: the header collapses and the last-update
     * line is left as it was.
     */
    public void resetHeader(){
        this.headState = STATE_NORMAL;
        updateHeaderView();
    }

    private void notifyRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    /**
     * Called after every headState change. REFRESHING and NORMAL start the padding animation,
     * while PULL and RELEASE leave the padding to onTouchEvent.
     */
    private void updateHeaderView() {
        switch (this.headState) {
            case STATE_RELEASE:
                arrowImage.setVisibility(VISIBLE);
                headerProgress.setVisibility(GONE);
                headerTips.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                headerTips.setText(RefreshTexts.releaseTip);
                break;
            case STATE_PULL:
                headerProgress.setVisibility(GONE);
                headerTips.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(VISIBLE);
                // Coming back from RELEASE, the arrow rotates back down; the early return gives
                // the same result as the break below.
                if (this.arrowFlipped) {
                    this.arrowFlipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                    headerTips.setText(RefreshTexts.pullTip);
                    return;
                }
                headerTips.setText(RefreshTexts.pullTip);
                break;
            case STATE_REFRESHING:

                this.scroller.startScroll(this.headerLayout.getPaddingTop(), 0);

                headerProgress.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                headerTips.setText(RefreshTexts.refreshingTip);
                break;
            case STATE_NORMAL:

                // The target -headerHeight is the hidden position set in initView.
                this.scroller.startScroll(this.headerLayout.getPaddingTop(), -1 * this.headerHeight);

                headerProgress.setVisibility(GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.refreshview_arrow);
                headerTips.setText(RefreshTexts.pullTip);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible position is recorded before forwarding, so a pull may only begin while
        // the header row is at the top.
        this.firstVisible = firstVisibleItem;
        if (this.extraScrollListener != null) {
            this.extraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if(pauseListener != null){
            pauseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull handling needs a refresh listener and an idle scroller; every event still reaches
        // ListView at the end, so normal scrolling continues.
        if ((this.refreshEnabled) && (!this.scroller.isRunning())) {
            switch (ev.getAction()) {
                // Other actions, such as pointer down and up for extra fingers, are ignored here.
                default:
                    break;
                case MotionEvent.ACTION_DOWN:
                    if ((this.firstVisible == 0) && (!this.isTracking)) {
                        this.isTracking = true;
                        this.touchStartY = ((int) ev.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release in PULL collapses the header, and a release in RELEASE starts the
                    // refresh; NORMAL and REFRESHING keep the header as it is.
                    if ((this.headState != STATE_REFRESHING) && (this.headState != STATE_DONE)) {
                        if (this.headState == STATE_NORMAL) {
                        }

                        if (this.headState == STATE_PULL) {
                            this.headState = STATE_NORMAL;
                            updateHeaderView();
                        }
                        if (this.headState == STATE_RELEASE) {
                            this.headState = STATE_REFRESHING;
                            updateHeaderView();
                            notifyRefresh();
                        }

                    }
                    this.isTracking = false;
                    this.arrowFlipped = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int touchCurrentY = (int) ev.getY();
                    // When tracking begins on a move, the start point is the current Y, so the
                    // distance counts from where the list reached the top.
                    if ((!this.isTracking) && (this.firstVisible == 0)) {
                        this.isTracking = true;
                        this.touchStartY = touchCurrentY;
                    }

                    if ((this.headState != STATE_REFRESHING) && (isTracking) && (this.headState != STATE_DONE)) {
                        if (this.headState == STATE_RELEASE) {
                            setSelection(0);
                            // Example with headerHeight 130: at a drag of 200 px, 100 < 130 and
                            // the drag is downward, so RELEASE falls back to PULL. Dragging up
                            // past the start returns to NORMAL.
                            if (((touchCurrentY - this.touchStartY) / 2 < this.headerHeight) && (touchCurrentY - this.touchStartY > 0)) {
                                this.headState = STATE_PULL;
                                updateHeaderView();
                            } else if (touchCurrentY - this.touchStartY <= 0) {
                                this.headState = STATE_NORMAL;
                                updateHeaderView();
                            }
                        }
                        if (this.headState == STATE_PULL) {
                            setSelection(0);
                            // At a drag of 260 px, 130 >= 130, so the state switches to RELEASE,
                            // and arrowFlipped lets a later return to PULL rotate the arrow back.
                            if ((touchCurrentY - this.touchStartY) / 2 >= this.headerHeight) {
                                this.headState = STATE_RELEASE;
                                this.arrowFlipped = true;
                                updateHeaderView();
                            } else if (touchCurrentY - this.touchStartY <= 0) {
                                this.headState = STATE_NORMAL;
                                updateHeaderView();
                            }
                        }
                        // A downward move from NORMAL enters PULL within the same event, so the
                        // padding below already follows the finger.
                        if ((this.headState == STATE_NORMAL) && (touchCurrentY - this.touchStartY > 0)) {
                            this.headState = STATE_PULL;
                            updateHeaderView();
                        }
                        if ((this.headState == STATE_PULL) || (this.headState == STATE_RELEASE)) {
                            // The padding is half the drag minus the header height: 100 px gives
                            // -80, 260 px gives 0 with the header fully shown, and 400 px gives
                            // 70.
                            this.headerLayout.setPadding(0, (touchCurrentY - this.touchStartY) / 2 - this.headerHeight, 0, 0);
                        }
                    }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release while the header animates still ends the gesture, so the next one starts afresh.
            this.isTracking = false;
            this.arrowFlipped = false;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * This colours the pull header layout, including any views added through the one-argument
     * addHeaderView.
     */
    public void setHeaderViewBackgroundColor(int paramInt) {
        this.headerLayout.setBackgroundColor(paramInt);
    }

    /**
     * The listener is only stored here; it is called only after setIsGetMoreDataable(true).
     */
    public void setOnGetMoreDateListene(LoadMoreListener lis) {
        this.loadMoreListener = lis;
    }

    /**
     * Returning to NORMAL lets the next idle scroll at the footer start another load.
     */
    public void loadMoreComplete() {
        this.footState = STATE_NORMAL;
        updateFooterView();
    }

    private void notifyLoadMore() {
        if (this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore();
        }
    }

    private void updateFooterView() {
        switch (this.footState) {
            // Values other than NORMAL return without changes, while LOADING falls through to the
            // spinner and loading text after the switch.
            default:
                return;
            case STATE_NORMAL:
                footProgress.setVisibility(GONE);
                footTips.setText(RefreshTexts.clickLoadMoreTip);
                return;
            case STATE_LOADING:
        }
        footProgress.setVisibility(VISIBLE);
        footTips.setText(RefreshTexts.loadingMoreTip);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.loadMoreEnabled) {
            switch (scrollState) {
                // Loading fires only when scrolling stops with the footer visible.
                case SCROLL_STATE_IDLE:
                    // Example: one header, 10 items and one footer give getCount() 12, so the last
                    // visible position must exceed 10, which only the footer at 11 satisfies.
                    if ((this.footState == STATE_NORMAL) && (getLastVisiblePosition() > view.getCount() - 2)) {
                        this.footState = STATE_LOADING;
                        updateFooterView();
                        notifyLoadMore();
                    }
                    break;
            }
        }
        // Forwarding happens whether or not load-more is enabled, after this list has updated its
        // footer.
        if (this.extraScrollListener != null) {
            this.extraScrollListener.onScrollStateChanged(view, scrollState);
        }

        if(pauseListener != null){
            pauseListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * This is a separate hook because the list registers itself as its own OnScrollListener, and
     * this listener then gets every call after the list's own handling.
     */
    public void setExtraOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.extraScrollListener = scrollListener;
    }

    public void setPauseListener(com.nostra13.universalimageloader.core.listener.PauseOnScrollListener myPauseListener) {
        this.pauseListener = myPauseListener;
    }
}
