/*
 * Retry action for the progress view: it restarts loading from shop info, which then reloads the
 * goods.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.view.View;

class ShopRetryListener implements View.OnClickListener{
  final ShopFragment shopFragment;

  ShopRetryListener(ShopFragment shopFragment) {
    this.shopFragment = shopFragment;
  }

  @Override
  public void onClick(View v) {
    shopFragment.loadShopInfo();
  }
}
