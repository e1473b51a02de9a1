/*
 * Runs one AnimationRunner's frames on the message queue of the thread that created it. Each
 * message reads the animation clock. Past endTime, it sets endValue, clears running and calls
 * onScrollFinished. Before that, it turns the elapsed time into a 0 to 1 fraction of the 200 ms
 * duration and asks computeValue for an offset. It reports the value through onScrollUpdate and
 * posts the next frame message.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

class AnimationHandler extends Handler{

    final AnimationRunner animation;

    AnimationHandler(AnimationRunner animation){
        this.animation = animation;
    }

    @Override
    public void handleMessage(Message msg) {
        double time = AnimationUtils.currentAnimationTimeMillis();
        if(time > animation.endTime){
            animation.running = false;
            animation.onScrollUpdate(animation.endValue);
            animation.onScrollFinished();
            return;
        }
        else{
            double runningFraction = (time - animation.startTime) / AnimationRunner.DURATION;
            int interpolatedValue = animation.computeValue(animation.startValue, animation.endValue, runningFraction);
            // computeValue returns an offset from startValue, so the start is added back.
            int currentValue = interpolatedValue + animation.startValue;
            if(animation.startValue > animation.endValue && currentValue > animation.endValue
                    && animation.startValue < animation.endValue && currentValue < animation.endValue){
                animation.running = false;
                animation.onScrollUpdate(animation.endValue);
                animation.onScrollFinished();
            }
            else{
                animation.onScrollUpdate(currentValue);
                // A frame already late runs at once; otherwise the next one waits 13 ms.
                if((long) time - animation.lastFrameTime > 13) sendEmptyMessage(0);
                else sendEmptyMessageDelayed(0, 13);
                animation.lastFrameTime = (long) time;
            }
        }
    }
}
