/*
 * Share popup for the shop page. It reuses the seller popup and, on share, opens a ShareDialog
 * with the shop's share link, avatar and name, plus a line giving the name and total goods count,
 * all read from the fragment's shopInfo.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.support.v4.app.FragmentActivity;

import com.nordenex.vshopbuyer.Index.seller.SellerMorePopupWindow;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ShareDialog;

class ShopShareAction extends SellerMorePopupWindow {
  final ShopFragment fragment;

  ShopShareAction(ShopFragment shopFragment, FragmentActivity activity) {
    super(activity);
    this.fragment = shopFragment;
  }

  @Override
  public void onShare() {
    ShareDialog shareDialog = new ShareDialog(fragment.activity, fragment.shopInfo.shareUrl, fragment.shopInfo.avatarM,
        fragment.shopInfo.name, fragment.shopInfo.name + "的店铺，共发布了" + fragment.shopInfo.totalGoods + "个商品");
    shareDialog.show();
  }
}
