/*
 * Base activity that sends back presses through the current fragment and records which activity is
 * in the foreground. The fragment stack is set up on create and cleared on destroy through
 * FragmentStackHelper, and the back key is consumed and routed to onBackPressed.
 */
package com.nordenex.vshopbuyer.Library.Component.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;

/**
 * activity的基类 用于管理所有的activity
 */
public class BaseActivity extends FragmentActivity {

    /**
     * activity的TAG
     */
    public static final String TAG = "BaseActivity";
    /**
     * Static, so every BaseActivity shares it; it is set in onResume and cleared in onPause or
     * onDestroy.
     */
    private static BaseActivity currentActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FragmentStackHelper.ensureStack(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        PageTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        clearCurrent();
        super.onPause();
        PageTracker.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        clearCurrent();
        FragmentStackHelper.clearStack(this);
        super.onDestroy();
    }

    private void clearCurrent() {
        // Clears only if the field still points here, so a late onDestroy of an older activity
        // does not wipe a newer one that has already resumed.
        if (equals(currentActivity)) {
            currentActivity = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存fragment的状态
    }

    @Override
    public void onBackPressed() {
//        先找当前的页，问用不用拦截
        Fragment baseFragment = FragmentStackHelper.currentFragment(this);
        // Goes back unless the current fragment is a BaseFragment whose interceptBack returns
        // true; super.onBackPressed is never called, so leaving depends on goBack.
        if (baseFragment == null || !(baseFragment instanceof BaseFragment) || !((BaseFragment) baseFragment).interceptBack()) {
            FragmentStackHelper.goBack(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected BaseActivity getSelf() {
        return this;
    }


}
