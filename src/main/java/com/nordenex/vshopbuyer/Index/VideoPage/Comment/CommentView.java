/*
 * Horizontal bullet-comment item, with avatar and text, that places itself in a RelativeLayout
 * parent, slides in the first time it is measured, and can later be moved or faded out. Each
 * animation is a 200 ms ValueAnimator running from 1 to 0. Its update listener is built with this
 * view and, for move and remove, the translationY at the start. The show and remove listeners are
 * attached only when those animations start, and run() triggers removal, so the view can be posted
 * as a task. Remove cancels a running move, and move is skipped while remove runs.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Comment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

/**
 * 弹幕评论控件
 */

public class CommentView extends LinearLayout implements Runnable {
    /**
     * 评论发布者头像
     */
    private ImageView avatarView;

    /**
     * 评论文字
     */
    private TextView commentTextView;

    /**
     * 弹幕宽度
     */
    int itemWidth;

    /**
     * 距底部的距离
     */
    private int bottomOffset;

    /**
     * 10 dp converted to pixels in initView.
     */
    int sideMargin;

    /**
     * 移动高度
     */
    int moveHeight;

    /**
     * Length of the show, move and remove animations, in milliseconds.
     */
    private final int durationMs = 200;

    /**
     * Kept so animateRemove can cancel a move and animateMove can check whether removal is
     * running.
     */
    private ValueAnimator moveAnimator;
    private ValueAnimator removeAnimator;

    /**
     * 显示动画监听
     */
    public Animator.AnimatorListener showListener;

    /**
     * 移除监听
     */
    public Animator.AnimatorListener removeListener;

    /**
     * 动画是否已经开始
     */
    public boolean animated = false;

    public CommentView(Context context) {
        super(context);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The show animation starts once, on the first measure; animated stays true afterwards, so
        // later measures add nothing.
        if (!animated) {
            animated = true;
            animateShow();
            return;
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated into this layout itself, so the item's avatar and text become children of this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_video_player_comment, this);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        commentTextView = (TextView) view.findViewById(R.id.comment);

        // 158 dp wide, 90 dp above the parent's bottom, with a 10 dp side margin, all converted to
        // pixels for the current density.
        itemWidth = DensityUtil.dpToPx(AppContext.getInstance(), 158.0f);
        bottomOffset = DensityUtil.dpToPx(AppContext.getInstance(), 90.0f);
        sideMargin = DensityUtil.dpToPx(AppContext.getInstance(), 10.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = bottomOffset;
        // A left margin equal to minus the width puts the item just outside the parent's left edge
        // before it slides in.
        params.leftMargin = -itemWidth;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // These are RelativeLayout params, so the view expects a RelativeLayout parent.
        setLayoutParams(params);
    }

    /**
     * 动画移除
     */
    @Override
    public void run() {
        animateRemove();
    }

    /**
     * 用户头像
     */
    public void setAvatar(String url) {
        ImageLoaderHelper.getInstance().displayImage(url, avatarView);
    }

    /**
     * 设置评论正文
     */
    public void setCommentText(String content) {
        commentTextView.setText(content);
    }

    public void setShowAnimationListener(Animator.AnimatorListener listener) {
        showListener = listener;
    }

    public void setRemoveAnimationListener(Animator.AnimatorListener listener) {
        removeListener = listener;
    }

    /**
     * 动画移除Item控件
     */
    public void animateRemove() {
        // A running move is cancelled first so that two animators never set translationY at once.
        if (moveAnimator != null) {
            if (moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
        }
        removeAnimator = ValueAnimator.ofFloat(1f, 0f);
        // Whatever removeListener holds at this moment is attached; setting it later has no effect
        // on this animation.
        removeAnimator.addListener(removeListener);

        // Read after the cancel, so the fade starts from wherever the move stopped.
        final float startY = getTranslationY();
        removeAnimator.setTarget(this);

        removeAnimator.addUpdateListener(new CommentFadeSlideUpdater(this, startY));
        removeAnimator.setDuration(durationMs).start();
    }

    /**
     * 平移动画, 移除动画进行中时不执行
     */
    public void animateMove() {
        if (removeAnimator != null) {
            if (removeAnimator.isRunning()) {
                return;
            }
        }
        // Each move captures the current translationY as its start point for the updater.
        final float startY = getTranslationY();
        moveAnimator = ValueAnimator.ofFloat(1f, 0f);
        moveAnimator.setTarget(this);

        moveAnimator.addUpdateListener(new CommentSlideUpdater(this, startY));
        moveAnimator.setDuration(durationMs).start();
    }

    /**
     * 动画显示View控件
     */
    public void animateShow() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        // Runs from the first onMeasure, so a showListener set after that point is never attached.
        valueAnimator.addListener(showListener);
        valueAnimator.setTarget(this);

        valueAnimator.addUpdateListener(new CommentSlideXUpdater(this));
        valueAnimator.setDuration(durationMs).start();
    }

    /**
     * Only stored here; the field stays package-visible, like itemWidth and sideMargin.
     */
    public void setMoveHeight(int height) {
        this.moveHeight = height;
    }
}
