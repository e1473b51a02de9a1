package com.nordenex.vshopbuyer.Index.VideoPage.Goods;

import com.nordenex.vshopbuyer.Index.VideoPage.VideoDetailFragment;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.login.LoginFragment;

/**
 * Adding to the cart from the video's goods sheet needs a login: both sheets close while the
 * login page is up and come back once the user has logged in.
 */
class GoodsLoginListener implements GoodsSkuDialog.LoginRequiredListener, LoginFragment.LoginListener {
    final VideoDetailFragment host;

    GoodsLoginListener(VideoDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onLoginRequired() {
        // Both sheets close first so neither stays over the login page.
        host.dismissGoodsDialogs();
        // Passes itself, so this same listener reopens the sheets after login.
        Navigator.requireLogin(host.getActivity(), this);
    }

    @Override
    public void onDelayedLogin() {
        host.showGoodsDialogs();
    }
}
