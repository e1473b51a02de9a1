/*
 * Base for 200 ms eased animations of one int value; subclasses give the value its meaning in
 * onScrollUpdate and onScrollFinished. startScroll stores the endpoints and coefficients and posts
 * to an AnimationHandler, which drives the frames. Equal endpoints finish at once with no frames,
 * and running stays false.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation;

import android.os.Handler;
import android.view.animation.AnimationUtils;

public abstract class AnimationRunner {

    private String tag = "AnimationUtils";

    private Handler handler = new AnimationHandler(this);

    static final double DURATION = 200;

    public void startScroll(int startValue, int endValue) {
        if (startValue == endValue) {
            running = false;
            onScrollUpdate(endValue);
            onScrollFinished();
        } else {
            running = true;
            startTime = lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            endTime = (long) (startTime + DURATION);
            this.startValue = startValue;
            this.endValue = endValue;
            this.baseValue = 1;
            this.quadraticCoeff = 1 - endValue + startValue;
            this.linearCoeff = (-2 * quadraticCoeff);
            handler.sendEmptyMessage(0);
        }
    }

    long startTime;
    long endTime;
    int startValue;
    int endValue;
    long lastFrameTime;

    protected abstract void onScrollFinished();

    protected abstract void onScrollUpdate(int currentValue);

    float linearCoeff;

    float quadraticCoeff;

    float baseValue;

    /**
     * 根据当前百分比获取移动的路线
     *
     * @param startValue      开始值
     * @param endValue        结束值
     * @param runningFraction 改变百分比
     * @return 百分比对应的值
     */
    final int computeValue(int startValue, int endValue, double runningFraction) {
        // The curve q·f²−2q·f+1, with q=1−end+start, is 1 at f=0 and end−start at f=1, easing out.
        // For start 0 and end −100, q=101, and f=0.5 gives 25.25−101+1+0.5=−74.25, cast to −74.
        return (int) (quadraticCoeff * runningFraction * runningFraction + linearCoeff * runningFraction + baseValue + 0.5);
    }

    boolean running = false;

    /***
     * 判断移动动画是否正在进行，true表示正在进行，不应执行其他操作
     */
    public boolean isRunning() {
        return running;
    }
}
