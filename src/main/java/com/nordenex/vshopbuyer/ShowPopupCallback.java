/*
 * Login listener that shows its parent's GoodsSkuDialog again when onDelayedLogin runs.
 */
package com.nordenex.vshopbuyer;

import com.nordenex.vshopbuyer.login.LoginFragment;

class ShowPopupCallback implements LoginFragment.LoginListener {
    final PopupLoginRequiredListener parent;

    ShowPopupCallback(PopupLoginRequiredListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDelayedLogin() {
        parent.popup.show();
    }
}
