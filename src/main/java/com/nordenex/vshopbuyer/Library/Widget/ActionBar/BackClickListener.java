/*
 * Click handler tied to an ActionBar: on click, if the bar's context is a BaseActivity, it calls
 * FragmentStackHelper.goBack on that activity; with any other context the click does nothing.
 */
package com.nordenex.vshopbuyer.Library.Widget.ActionBar;

import android.content.Context;
import android.view.View;

import com.nordenex.vshopbuyer.Library.Component.Activity.BaseActivity;
import com.nordenex.vshopbuyer.Library.Component.FragmentStackHelper;

class BackClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    BackClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        Context context = actionBar.getContext();
        if (context instanceof BaseActivity) {
            FragmentStackHelper.goBack(((BaseActivity) context));
        }
    }
}
