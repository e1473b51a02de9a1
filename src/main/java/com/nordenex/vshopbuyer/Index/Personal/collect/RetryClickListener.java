/*
 * Retry button handler that reruns the fragment's first-page load.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.loadData();
    }

    final CollectFragment fragment;
}
