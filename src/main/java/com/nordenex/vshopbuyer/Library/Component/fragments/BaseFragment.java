/*
 * Base fragment that keeps its host activity while attached and wraps FragmentStackHelper
 * navigation calls around it. onViewCreated gives the root view a default background, makes it
 * swallow touches and wires any R.id.back view to backClickListener. Resume and pause report the
 * page to PageTracker by simple class name, and interceptBack lets a subclass take over
 * BaseActivity's back handling.
 */
package com.nordenex.vshopbuyer.Library.Component.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;
import com.nordenex.vshopbuyer.R;

public class BaseFragment extends Fragment {
    //    创建的activity
    public FragmentActivity activity;
    /**
     * Read only in onViewCreated, so setBackEnabled must be called before the view is created;
     * turning it off later leaves an existing listener in place.
     */
    private boolean backEnabled = true;
    /**
     * Protected so a subclass can replace it before onViewCreated wires it to the back view.
     */
    protected View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            if (view.getBackground() == null) {
                view.setBackgroundResource(R.color.window_background0);
            }
            //禁用手势穿透
            view.setOnTouchListener(new ConsumeTouchListener(this));
            View backView = view.findViewById(R.id.back);
            if (backView != null && backEnabled) {
                backView.setOnClickListener(backClickListener);
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the field set in onAttach, so it is null before attach and after onDetach.
        return activity;
    }

    /**
     * 供子类覆盖，默认不做任何事
     */
    public void onReady() {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 拦截返回事件
     *
     * @return true表示截获事件，false表示不截获
     */
    public boolean interceptBack() {
        return false;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * The BaseFragment overloads default to the R.id.content container and null tags, and all end
     * in replaceFragment with current and target tags.
     */
    public void showFragment(BaseFragment fragment) {
        showFragment(fragment, R.id.content);
    }

    public void showFragment(BaseFragment fragment, int containerViewId) {
        showFragment(fragment, containerViewId, null);
    }

    public void showFragment(BaseFragment fragment, String tag) {
        // The single tag is passed as the current tag, with a null target.
        showFragment(fragment, R.id.content, tag, null);
    }


    public void showFragment(BaseFragment fragment, String current, String target) {
        showFragment(fragment, R.id.content, current, target);
    }

    public void showFragment(BaseFragment fragment, int containerViewId, String current) {
        showFragment(fragment, containerViewId, current, null);
    }

    public void showFragment(BaseFragment fragment, int containerViewId, String current, String target) {
        FragmentStackHelper.replaceFragment(activity, fragment, containerViewId, current, target);
    }

    /**
     * Plain Fragment overloads go through addFragment instead and take no tags; a BaseFragment
     * argument picks the more specific overloads above.
     */
    public void showFragment(Fragment fragment) {
        showFragment(fragment, R.id.content);
    }

    public void showFragment(Fragment fragment, int containerViewId) {
        FragmentStackHelper.addFragment(activity, fragment, containerViewId);
    }

    public void popToRoot() {
        FragmentStackHelper.popToRoot(activity);
    }

    /**
     * Each navigation helper below passes the activity field, which is null after onDetach.
     */
    public void exitActivity() {
        FragmentStackHelper.goBack(activity);
    }

    public void popThroughPage(String target) {
        FragmentStackHelper.popToTagInclusive(activity, target);
    }

    public void popBackToPage(String target) {
        FragmentStackHelper.popToTag(activity, target);
    }

    public void removePage(String tag) {
        FragmentStackHelper.removeFragmentByTag(activity, tag);
    }

    public Fragment findFragment(String tag) {
        return FragmentStackHelper.findFragmentByTag(activity, tag);
    }
}
