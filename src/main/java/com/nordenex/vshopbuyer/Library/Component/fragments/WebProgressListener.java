/*
 * Mirrors web page load progress into the fragment's action bar progress bar and hides the bar
 * once loading reaches 100.
 */
package com.nordenex.vshopbuyer.Library.Component.fragments;

import android.view.View;

import com.nordenex.vshopbuyer.Library.Widget.NordenexWebView;

class WebProgressListener implements NordenexWebView.OnProgressChangedListener {
    final WebViewFragment webFragment;

    WebProgressListener(WebViewFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // At 100 the bar is set full and hidden; any lower value, for example 45, shows it at 45.
        if (newProgress > 99) {
            webFragment.progressBar.setProgress(newProgress);
            webFragment.progressBar.setVisibility(View.GONE);
        } else {
            webFragment.progressBar.setVisibility(View.VISIBLE);
            webFragment.progressBar.setProgress(newProgress);
        }
    }
}
