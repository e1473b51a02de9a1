/*
 * Retry listener for the edit screen's progress view. Each click re-runs the fragment's video
 * details request.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final EditVideoFragment fragment;

    RetryClickListener(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideoInfo();
    }

}
