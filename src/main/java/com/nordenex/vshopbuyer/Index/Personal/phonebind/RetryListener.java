/*
 * Retry action of BindAccountFragment's progress view after a failed load. Each click requests the
 * binding data again through loadBindings.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final BindAccountFragment fragment;

    RetryListener(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadBindings();
    }
}
