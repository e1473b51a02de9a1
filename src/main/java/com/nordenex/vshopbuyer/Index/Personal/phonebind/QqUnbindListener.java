/*
 * Right-button action of BindAccountFragment's unbind confirm dialog for QQ: it shows the progress
 * dialog, locks the rows and sends the unbind.
 */
package com.nordenex.vshopbuyer.Index.Personal.phonebind;

import android.view.View;

import com.nordenex.vshopbuyer.business.SocialManager;

class QqUnbindListener implements View.OnClickListener {
    final BindAccountFragment fragment;

    QqUnbindListener(BindAccountFragment bindFragment) {
        fragment = bindFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressDialog.show();
        // Rows stay unclickable until UnbindResultCallback re-enables them, on success or on
        // error.
        fragment.setItemsClickable(false);
        SocialManager.getInstance().unbindQQ(fragment.unbindCallback);
    }
}
