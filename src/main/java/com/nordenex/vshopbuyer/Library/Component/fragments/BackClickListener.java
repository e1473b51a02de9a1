/*
 * Click listener that asks its BaseFragment to go back through exitActivity.
 */
package com.nordenex.vshopbuyer.Library.Component.fragments;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitActivity();
    }
}
