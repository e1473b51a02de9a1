/*
 * Listener given to a GoodsSkuDialog. When login is required, it calls requireLogin with a
 * ShowPopupCallback that reopens the same popup through this object's popup field, then dismisses
 * the popup.
 */
package com.nordenex.vshopbuyer;

import com.nordenex.vshopbuyer.Index.VideoPage.Goods.GoodsSkuDialog;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;

final class PopupLoginRequiredListener implements GoodsSkuDialog.LoginRequiredListener {
    final BaseFragment host;
    final GoodsSkuDialog popup;

    PopupLoginRequiredListener(BaseFragment host, GoodsSkuDialog popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public void onLoginRequired() {
        Navigator.requireLogin(host.getActivity(), new ShowPopupCallback(this));
        popup.dismiss();
    }

}
