/*
 * A goods preview card for the video page that shows a cover, title and price, and places itself
 * at the bottom right through createLayoutParams. Its first measure pass starts a slide-in from
 * the right and schedules run() five seconds later. run() starts a shrink-and-move animation, and
 * RemoveViewListener removes the card from its parent when that animation ends.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;

public class GoodInfoView extends RelativeLayout implements Runnable {
    /**
     * Set on the first onMeasure, so later layout passes do not restart the entry animation or
     * schedule another dismissal.
     */
    private boolean animationStarted = false;
    private String goodsEnId;
    /**
     * Pixel sizes converted from dp through the application context; width is also the distance
     * the entry slide covers.
     */
    private final int padding = DensityUtil.dpToPx(AppContext.getInstance(), 10);
    private final int marginBottom = DensityUtil.dpToPx(AppContext.getInstance(), 128);
    private final int width = DensityUtil.dpToPx(AppContext.getInstance(), 190);
    private final int height = DensityUtil.dpToPx(AppContext.getInstance(), 78);
    private ImageView coverView;
    private TextView titleView;
    private TextView priceView;

    public GoodInfoView(Context context) {
        super(context);
        initView(context);
    }

    public GoodInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setPadding(0, 0, padding, 0);
        setBackgroundResource(R.drawable.x_button_bg7);

        // Inflates the card's layout into this view, which must happen before the findViewById
        // lookups below.
        View.inflate(context, R.layout.fragment_video_player_goodinfo, this);
        coverView = (ImageView) findViewById(R.id.good_cover);
        titleView = (TextView) findViewById(R.id.good_title);
        priceView = (TextView) findViewById(R.id.good_price);
    }

    public LayoutParams createLayoutParams(Context context) {
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.bottomMargin = marginBottom;
        return params;
    }

    public void setGoodEnId(String goodEnId) {
        this.goodsEnId = goodEnId;
        // The id is also stored as the view tag under item_id, so code holding only the view can
        // read it.
        setTag(R.id.item_id, this.goodsEnId);
    }

    public void setCover(String imageUrl) {
        ImageLoaderHelper.getInstance().displayImage(imageUrl, coverView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!animationStarted) {
            animationStarted = true;
            startEnterAnimation();
        }
    }

    /**
     * Pixel offsets the card moves toward while it shrinks, read by GoodInfoAnimUpdater.
     */
    final int offsetY = DensityUtil.dpToPx(AppContext.getInstance(), 110);
    final int offsetX = DensityUtil.dpToPx(AppContext.getInstance(), 33);

    private void startDismissAnimation() {
        // Runs from 1 to 0 over 500 ms, and RemoveViewListener detaches the card at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addListener(new RemoveViewListener(this));
        animator.setTarget(this);
        animator.addUpdateListener(new GoodInfoAnimUpdater(this));
        animator.setDuration(500).start();
    }

    private void startEnterAnimation() {
        TranslateAnimation trans = new TranslateAnimation(width, 0, 0, 0);
        trans.setDuration(500);
        startAnimation(trans);
        // Schedules run(), and with it the dismiss animation, 5000 ms after the entry starts.
        getHandler().postDelayed(this, 5 * 1000);
    }

    @Override
    public void run() {
        startDismissAnimation();
    }
}
