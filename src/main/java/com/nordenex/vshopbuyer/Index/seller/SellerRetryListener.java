/*
 * Click handler for the progress view's retry button. It runs the fragment's first-page video load
 * again.
 */
package com.nordenex.vshopbuyer.Index.seller;

import android.view.View;

class SellerRetryListener implements View.OnClickListener
{
    final SellerFragment fragment;

    SellerRetryListener(SellerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadVideos();
    }
}
