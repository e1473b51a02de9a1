/*
 * Expandable list with a pull-down refresh header and a load-more footer, both inflated in the
 * constructor and added as non-selectable rows. Touch events move headState through NORMAL, PULL,
 * RELEASE and REFRESHING, and the header's top padding follows half the finger distance. Releasing
 * past the header height calls RefreshListener.onRefresh, and the header stays open until the
 * owner calls refreshComplete. Scroll callbacks record the first visible position, which decides
 * when a pull may begin. Once load-more is enabled, they also start a load when scrolling stops
 * with the footer in view; loadMoreComplete rearms it. Header moves after a state change are
 * handed to an AnimationRunner, and pull handling pauses while it runs.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

public class RefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * 刷新数据的接口
     */
    private RefreshListener refreshListener;

    /**
     * 顶部刷新栏
     */
    View headerView;
    private ImageView arrowImage;
    private ProgressBar headerProgress;
    private TextView headerTips;
    private TextView headerTime;

    /**
     * 顶部刷新栏高度
     **/
    private int headerHeight;

    /**
     * The arrow turns from 0 to -180 degrees when a pull crosses the threshold and back again
     * afterwards; setFillAfter keeps each end angle until clearAnimation is called.
     */
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;

    /**
     * 底部刷新栏
     */
    private View footerView;
    private TextView footTips;
    private ProgressBar footProgress;

    /**
     * 当前ListView 第一个可见的Item
     **/
    private int firstVisible;

    /**
     * 表示 已经按下，开始滑动
     */
    private boolean isTracking;

    /**
     * 按下时的y坐标
     **/
    private int touchStartY;

    /**
     * 刷新状态
     */
    private int headState;

    /**
     * headState uses RELEASE, PULL, REFRESHING and NORMAL, while footState uses NORMAL and LOADING
     * from the same set of codes.
     */
    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 4;

    private static final int STATE_NORMAL = 7;
    private static final int STATE_DONE = 8;
    /**
     * 箭头是否向上
     **/
    private boolean arrowFlipped;

    /**
     * 有滚动动画处理的
     */
    private AnimationRunner scroller;
    /**
     * 是否能刷新
     */
    private boolean hasRefreshListener;
    /**
     * 能否获取更多数据
     */
    private boolean loadMoreEnabled;
    /**
     * 底部状态的标记
     **/
    private int footState;

    public RefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 顶部刷新栏初始化
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.layout_listview_head, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.aiv_head);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pb_head);
        headerTips = (TextView) headerView.findViewById(R.id.tips);
        headerTime = (TextView) headerView.findViewById(R.id.time);

        headerHeight = DensityUtil.dp2px(getContext(), 65);
        // A negative top padding equal to the header height pushes the header's content up out of
        // view; dragging raises this padding to reveal it.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // The header is passed with isSelectable false, but it still occupies position 0, which is
        // why firstVisible == 0 means the list is at its top.
        addHeaderView(headerView, null, false);

        // 动画
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        // 底部加载栏初始化
        footerView = inflater.inflate(R.layout.layout_listview_foot, null);
        footProgress = (ProgressBar) footerView.findViewById(R.id.pb_foot);
        // The footer is added as the last row, which is the position the idle-scroll check in
        // onScrollStateChanged looks for.
        addFooterView(footerView, null, false);
        footTips = (TextView) footerView.findViewById(R.id.tv_foot_tips);
        footTips.setText(RefreshTexts.noMoreLabel);

        setOnScrollListener(this);

        // Pulling stays off until setOnRefreshListener is called, and load-more stays off until
        // setIsGetMoreDataable(true).
        headState = STATE_NORMAL;
        hasRefreshListener = false;
        loadMoreEnabled = false;

        scroller = new ExpandableListScroller(this);
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // REFRESHING is set before updateHeaderView, so the header opens with the spinner; the
        // listener is then called directly, with no gesture needed.
        headState = STATE_REFRESHING;
        setSelection(0);

        updateHeaderView();
        notifyRefresh();
    }

    /**
     * 设置能否获取更多
     *
     * @param flag
     */
    public void setIsGetMoreDataable(boolean flag) {
        // Enabling resets footState to NORMAL so the next idle scroll at the footer can start a
        // load; the moreLabel text then replaces the tip that updateFooterView just wrote.
        // Disabling only changes the text and keeps footState as it was.
        this.loadMoreEnabled = flag;
        if (loadMoreEnabled) {
            footState = STATE_NORMAL;
            updateFooterView();
            footTips.setText(RefreshTexts.moreLabel);
        } else {
            footTips.setText(RefreshTexts.noMoreLabel);
        }
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(RefreshListener lis) {
        this.refreshListener = lis;
        // The flag is set even for a null listener; notifyRefresh then simply skips the call.
        hasRefreshListener = true;
    }

    /**
     * 刷新完毕
     *
     * @param date 最近更新时间
     */
    public void refreshComplete(Date date) {
        // NORMAL makes updateHeaderView collapse the header. The time line changes only when a
        // date is given, so null keeps the previous text and visibility.
        headState = STATE_NORMAL;
        updateHeaderView();

        if (date != null) {
            headerTime.setText(RefreshTexts.formatLastUpdate(DateUtils.formatDate(date, DateUtils.dateTimePattern)));
            headerTime.setVisibility(VISIBLE);
        }
    }

    /**
     * 通知刷新
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 更新 顶部刷新View
     */
    private void updateHeaderView() {

        // Called after every headState change to match arrow, spinner and tip text to the new
        // state. Only REFRESHING and NORMAL start the padding animation; in PULL and RELEASE,
        // onTouchEvent sets the padding itself.
        switch (headState) {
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
                // 是由RELEASE状态转变来的, 箭头转回向下
                if (arrowFlipped) {
                    arrowFlipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                    headerTips.setText(RefreshTexts.pullTip);
                } else {
                    headerTips.setText(RefreshTexts.pullTip);
                }
                break;
            case STATE_REFRESHING:
                // 往上卷
                scroller.startScroll(headerView.getPaddingTop(), 0);

                headerProgress.setVisibility(VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(GONE);
                headerTips.setText(RefreshTexts.refreshingTip);
                break;
            case STATE_NORMAL:
                // The scroller gets the current padding and -headerHeight, which is the hidden
                // position set in the constructor.
                scroller.startScroll(headerView.getPaddingTop(), -1 * headerHeight);

                headerProgress.setVisibility(GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.refreshview_arrow);
                headerTips.setText(RefreshTexts.pullTip);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Kept for onTouchEvent: a pull may only start while position 0, the header row, is the
        // first visible item.
        firstVisible = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull handling needs a refresh listener and an idle scroller. Every event still reaches
        // ExpandableListView at the end, so normal scrolling keeps working.
        if (hasRefreshListener && !scroller.isRunning()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisible == 0 && !isTracking) { // 开始下拉
                        isTracking = true;
                        touchStartY = (int) ev.getY();
                    }
                    break;
                // 回弹
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release in PULL, not pulled far enough, hides the header again, and a
                    // release in RELEASE starts the refresh. Releases in NORMAL or REFRESHING
                    // leave the header where it is.
                    if (headState != STATE_REFRESHING && headState != STATE_DONE) {
                        if (headState == STATE_NORMAL) {
                        }

                        if (headState == STATE_PULL) {
                            // 回弹
                            headState = STATE_NORMAL;
                            updateHeaderView();
                        }
                        if (headState == STATE_RELEASE) {
                            headState = STATE_REFRESHING;
                            updateHeaderView();
                            notifyRefresh();
                        }
                    }

                    // Tracking ends on UP or CANCEL, so a parent taking the gesture ends it too.
                    isTracking = false;
                    arrowFlipped = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int touchCurrentY = (int) ev.getY();
                    // 第一次按下的时候头就开始移动
                    if (!isTracking && firstVisible == 0) { // 开始下拉
                        isTracking = true;
                        // touchStartY is taken where tracking begins, so if the list reached the
                        // top partway through a gesture, the pull distance counts from that point
                        // rather than from the first touch.
                        touchStartY = touchCurrentY;
                    }

                    if (headState != STATE_REFRESHING && isTracking
                            && headState != STATE_DONE) {
                        // 松开刷新
                        if (headState == STATE_RELEASE) {
                            // setSelection(0) keeps the list pinned at the top while the header is
                            // being dragged.
                            setSelection(0);
                            // 是否往足够往下拉了
                            boolean belowHeader = (touchCurrentY - touchStartY) / 2 < headerHeight; // 是否小于高度
                            boolean pulledDown = touchCurrentY - touchStartY > 0; // 是否是往下拉

                            if (belowHeader && pulledDown) {
                                headState = STATE_PULL;
                                updateHeaderView();
                            } else if (touchCurrentY - touchStartY <= 0) {
                                headState = STATE_NORMAL;
                                updateHeaderView();
                            }
                        }

                        // 下拉刷新
                        if (headState == STATE_PULL) {
                            setSelection(0);
                            // Crossing the threshold sets arrowFlipped, so a later return to PULL
                            // knows it must rotate the arrow back down.
                            if ((touchCurrentY - touchStartY) / 2 >= headerHeight) {
                                // 变为需要释放
                                headState = STATE_RELEASE;
                                arrowFlipped = true;
                                updateHeaderView();
                            } else if (touchCurrentY - touchStartY <= 0) {
                                headState = STATE_NORMAL;
                                updateHeaderView();
                            }
                        }
                        // 刚开始滑动
                        if (headState == STATE_NORMAL
                                && touchCurrentY - touchStartY > 0) {
                            // A downward move from NORMAL enters PULL within the same event, so
                            // the padding line below already follows the finger.
                            headState = STATE_PULL;
                            updateHeaderView();
                        }
                        // 跟着手势来下拉刷新
                        if (headState == STATE_PULL) {
                            // Example with headerHeight 130: a 100 px drag gives padding -130 + 50
                            // = -80, so 50 px of header shows. At 260 px the PULL check above has
                            // already switched to RELEASE.
                            headerView.setPadding(0, -1 * headerHeight + (touchCurrentY - touchStartY) / 2, 0, 0);
                        }
                        // 松开刷新状态也跟着手势移动
                        if (headState == STATE_RELEASE) {
                            // This uses the same formula as PULL, so the header keeps following
                            // the finger past full height; a 400 px drag gives padding 200 - 130 =
                            // 70.
                            headerView.setPadding(0, (touchCurrentY - touchStartY) / 2 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release while the header animates still ends the gesture, so the next one starts afresh.
            isTracking = false;
            arrowFlipped = false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 获取更多数据监听
     */
    private LoadMoreListener loadMoreListener;

    /**
     * 设置获取更多数据监听
     */
    public void setOnGetMoreDateListene(LoadMoreListener lis) {
        // The listener is only stored here; onScrollStateChanged calls it only after
        // setIsGetMoreDataable(true).
        this.loadMoreListener = lis;
    }

    /**
     * 数据加载完毕, 通知View加载完毕
     */
    public void loadMoreComplete() {
        // Returning to NORMAL lets the next idle scroll at the footer start another load.
        footState = STATE_NORMAL;
        updateFooterView();
    }

    /**
     * 通知更新更多数据
     */
    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 更新底部View
     */
    private void updateFooterView() {
        // Any other footState value leaves the footer unchanged.
        switch (footState) {
            case STATE_NORMAL:
                footProgress.setVisibility(GONE);
                footTips.setText(RefreshTexts.clickLoadMoreTip);
                break;
            case STATE_LOADING:
                footProgress.setVisibility(VISIBLE);
                footTips.setText(RefreshTexts.loadingMoreTip);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when scrolling becomes idle, not during a fling, and only from
        // NORMAL, so a load already in LOADING is not requested twice.
        if (loadMoreEnabled) {
            switch (scrollState) {
                // Example: one header, 10 rows and one footer give getCount() 12 and positions 0
                // to 11. The last visible position must exceed 10, which only the footer at 11
                // satisfies.
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // 当不滚动时 上次显示的最后一个Item position是(ListView 比 adapter多一个headView)
                    if (footState == STATE_NORMAL
                            && getLastVisiblePosition() > view.getCount() - 2) {
                        footState = STATE_LOADING;
                        updateFooterView();
                        notifyLoadMore();
                    }
                    break;
            }
        }
    }
}
