/*
 * A rating row of a fixed title label followed by five clickable star images, tracking a count
 * from 1 to 5 that starts at 5 with all stars full. Clicking a star sets the count to that star's
 * position, and setStarNum clamps the value, skips unchanged values, notifies the listener and
 * repaints.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;

public class StarContainer extends LinearLayout implements View.OnClickListener {
    private ImageView[] starViews = new ImageView[5];
    /**
     * Starts at 5 to match the full bitmaps that every star is created with.
     */
    private int starNum = 5;
    private OnStarChangeListener listener;

    private Bitmap emptyBitmap;
    private Bitmap fullBitmap;

    public StarContainer(Context context) {
        super(context);
        init();
    }

    public StarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Bitmaps are decoded before the star views are built, since getStarView sets fullBitmap
        // on each one.
        emptyBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_rate_normal);
        fullBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_rate_full);

        setGravity(Gravity.CENTER_VERTICAL);
        // Added first, so the title precedes the five stars in child order.
        addView(getTitleView());
        starViews[0] = getStarView();
        starViews[1] = getStarView();
        starViews[2] = getStarView();
        starViews[3] = getStarView();
        starViews[4] = getStarView();

        addView(starViews[0]);
        addView(starViews[1]);
        addView(starViews[2]);
        addView(starViews[3]);
        addView(starViews[4]);
    }

    private TextView getTitleView() {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 5.0F);
        textView.setText("商品名称");
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView getStarView() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int padSize = DensityUtil.dpToPx(getContext(), 5.0F);
        imageView.setPadding(padSize, padSize, padSize, padSize);
        imageView.setImageBitmap(fullBitmap);
        imageView.setOnClickListener(this);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the five stars; clicking the third star, index 2, calls
        // setStarNum(3).
        for (int i = 0; i < 5; ++i) {
            if (starViews[i] == v) {
                setStarNum(i + 1);
            }
        }
    }

    public void setStarNum(int starNum) {
        // Out-of-range values are clamped: 0 becomes 1 and 7 becomes 5.
        if (starNum < 1) {
            starNum = 1;
        }
        if (starNum > 5) {
            starNum = 5;
        }
        // An unchanged count neither notifies the listener nor repaints.
        if (starNum == this.starNum) {
            return;
        }

        this.starNum = starNum;
        // The listener runs before the images are updated, but starNum is already stored, so
        // getStarNum gives the new count.
        if (this.listener != null) {
            this.listener.onStarChanged(this, this.starNum);
        }
        // With a count of 3, numIndex is 2, so stars 0 to 2 show full and stars 3 and 4 show
        // empty.
        final int numIndex = starNum - 1;
        for (int i = 0; i < 5; ++i) {
            if (i <= numIndex) {
                starViews[i].setImageBitmap(fullBitmap);
            } else {
                starViews[i].setImageBitmap(emptyBitmap);
            }
        }
    }

    public int getStarNum() {
        return starNum;
    }

    /**
     * Holds one listener only; a new call replaces the previous one, and null stops notifications.
     */
    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChanged(StarContainer container, int starNum);
    }
}
