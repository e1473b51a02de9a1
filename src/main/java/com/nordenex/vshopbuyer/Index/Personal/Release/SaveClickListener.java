/*
 * Listener on the edit screen's action bar right button. Each click runs the fragment's submit.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final EditVideoFragment fragment;

    SaveClickListener(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }

}
