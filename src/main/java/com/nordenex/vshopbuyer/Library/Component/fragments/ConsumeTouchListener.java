/*
 * Touch listener that reports every touch as handled, so the event stops at the view it is set on.
 */
package com.nordenex.vshopbuyer.Library.Component.fragments;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;

    ConsumeTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
