/*
 * Forwards a click to the fragment's loadVideos, which repeats the first page request;
 * IndexFragment uses it as the retry action of its progress view.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final IndexFragment fragment;

    RefreshClickListener(final IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.loadVideos();
    }
}
