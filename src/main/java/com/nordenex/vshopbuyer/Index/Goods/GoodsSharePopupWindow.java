/*
 * More-menu popup for the goods detail bar. It reuses the seller screen's popup and replaces only
 * its share action, which opens a share dialog built from the goods' share URL, coverS, title and
 * description.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.support.v4.app.FragmentActivity;

import com.nordenex.vshopbuyer.Index.seller.SellerMorePopupWindow;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;

class GoodsSharePopupWindow extends SellerMorePopupWindow {
    final GoodsDetailFragment fragment;
    final Goods goods;

    GoodsSharePopupWindow(GoodsDetailFragment fragment, FragmentActivity activity, Goods goods) {
        super(activity);
        this.fragment = fragment;
        this.goods = goods;
    }

    @Override
    public void onShare() {
        new ShareDialog(fragment.activity, goods.shareUrl, goods.coverS, goods.title, goods.description).show();
    }
}
