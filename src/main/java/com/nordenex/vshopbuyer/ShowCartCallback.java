/*
 * Login listener used by showCartOrLogin; when onDelayedLogin runs, it shows a new
 * CartListFragment on the host fragment.
 */
package com.nordenex.vshopbuyer;

import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.login.LoginFragment;

final class ShowCartCallback implements LoginFragment.LoginListener {
    final BaseFragment host;

    ShowCartCallback(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void onDelayedLogin() {
        host.showFragment(CartListFragment.newInstance());
    }
}
