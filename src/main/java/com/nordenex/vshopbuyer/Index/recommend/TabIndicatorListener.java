/*
 * Keeps a row of five tab labels, a ViewPager and a sliding bar in step. A tap on a tab recolors
 * the labels, switches the pager page and slides the bar. A page change made by swiping goes
 * through the same onClick with the matching tab. Tabs tj, rm, fs, mz and sm map to pages and bar
 * positions 0 to 4, and IndicatorAnimation moves the bar by whole multiples of its own width.
 */
package com.nordenex.vshopbuyer.Index.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.HomeIndexFragment;
import com.nordenex.vshopbuyer.R;

public class TabIndicatorListener implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private final ViewPager viewPager;
    private final View scrollBar;
    /**
     * The highlighted tab; it starts as tab1, matching page 0.
     */
    private TextView currentTab;
    /**
     * Built on first use and then reused; setValues changes its endpoints for each move.
     */
    private IndicatorAnimation indicatorAnimation;
    private final int selectedColor;
    private final int normalColor;
    private final TextView tab1,tab2,tab3,tab4,tab5;

    public TabIndicatorListener(Context context, View rootView, HomeIndexFragment.HomePagerAdapter adapter) {
        final Resources resources = context.getResources();

        selectedColor = resources.getColor(R.color.text_color0);
        normalColor = resources.getColor(R.color.text_color1);


        scrollBar = rootView.findViewById(R.id.scrollBar);
        tab1 = (TextView) rootView.findViewById(R.id.tj);
        tab2 = (TextView) rootView.findViewById(R.id.rm);
        tab3 = (TextView) rootView.findViewById(R.id.fs);
        tab4 = (TextView) rootView.findViewById(R.id.mz);
        tab5 = (TextView) rootView.findViewById(R.id.sm);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        // Assumes the pager starts on page 0.
        currentTab = tab1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page index to its tab. Positions outside 0 to 4 are ignored.
        switch (position){
            case 0:
                onClick(tab1);
                break;
            case 1:
                onClick(tab2);
                break;
            case 2:
                onClick(tab3);
                break;
            case 3:
                onClick(tab4);
                break;
            case 4:
                onClick(tab5);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab already selected does nothing, so neither the pager nor the bar moves.
        if(currentTab != v) {
            currentTab.setTextColor(normalColor);
            final TextView tab = (TextView) v;
            tab.setTextColor(selectedColor);
            float startXValue=0,endXValue=0;
            // The start index comes from the previously selected tab, and the end index from the
            // tapped one.
            switch (currentTab.getId()){
                case R.id.tj:
                    startXValue=0;
                    break;
                case R.id.rm:
                    startXValue=1;
                    break;
                case R.id.fs:
                    startXValue=2;
                    break;
                case R.id.mz:
                    startXValue=3;
                    break;
                case R.id.sm:
                    startXValue=4;
                    break;
            }
            switch (tab.getId()){
                case R.id.tj:
                    endXValue=0;
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rm:
                    endXValue=1;
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.fs:
                    endXValue=2;
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.mz:
                    endXValue=3;
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.sm:
                    endXValue=4;
                    viewPager.setCurrentItem(4);
                    break;
            }
            if (indicatorAnimation == null) {
                indicatorAnimation = new IndicatorAnimation();
                // Fill-after leaves the bar at its end offset; without it, the bar would jump back
                // to its layout position when the 200 ms slide ends.
                indicatorAnimation.setFillAfter(true);
                indicatorAnimation.setDuration(200);
            }

            // Moving from the second tab to the fourth gives 1 to 3, two bar widths to the right.
            indicatorAnimation.setValues(startXValue,endXValue);
            scrollBar.startAnimation(indicatorAnimation);
            currentTab = tab;
        }
    }

    /**
     * Translate animation whose endpoints are given in multiples of the animated view's own size
     * (RELATIVE_TO_SELF), so index n means n bar widths from its layout position.
     */
    public static final class IndicatorAnimation extends Animation{
        protected float startXValue = 0.0f,
                endXValue = 0.0f,
                startYValue = 0.0f,
                endYValue = 0.0f;
        /**
         * Pixel offsets that initialize resolves from the values above.
         */
        protected float startX,endX,startY,endY;

        private int startXType = Animation.RELATIVE_TO_SELF;
        private int endXType = Animation.RELATIVE_TO_SELF;
        private int startYType = Animation.RELATIVE_TO_SELF;
        private int endYType = Animation.RELATIVE_TO_SELF;
        public IndicatorAnimation(){
        }
        public IndicatorAnimation(float startXValue, float endXValue){
            this.startXValue = startXValue;
            this.endXValue = endXValue;
        }
        /**
         * Only X is set. Y stays 0, so the bar moves only horizontally.
         */
        public void setValues(float startXValue, float endXValue){
            this.startXValue = startXValue;
            this.endXValue = endXValue;
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation between pixel offsets: with a width of 100, moving from 0 to 4
            // gives startX 0 and endX 400, so at interpolatedTime 0.25 the bar is at 100.
            float dX = startX,dY=startY;
            if((startX!=endX )){
                dX =  startX+(endX-startX)*interpolatedTime;
            }
            if((startY!=endY )){
                dY =  startY+(endY-startY)*interpolatedTime;
            }
            t.getMatrix().setTranslate(dX,dY);
        }
        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // With RELATIVE_TO_SELF, resolveSize multiplies the value by the view's width, or by
            // its height for Y; for example, value 3 with width 120 gives 360.
            startX = resolveSize(startXType, startXValue, width,parentWidth);
            endX = resolveSize(endXType, endXValue, width,parentWidth);
            startY=resolveSize(startYType, startYValue, height,parentHeight);
            endY=resolveSize(endYType, endYValue,height, parentHeight);
        }
    }
}
