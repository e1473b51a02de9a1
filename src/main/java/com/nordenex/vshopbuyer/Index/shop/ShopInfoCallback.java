/*
 * Handles the shop-info reply. It stores the shop on the fragment, fills the header name and
 * avatar, and only then starts the goods request, so goods are loaded only after shop info
 * succeeds.
 */
package com.nordenex.vshopbuyer.Index.shop;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.Library.util.Logger;

class ShopInfoCallback extends ApiCallback {
  final ShopFragment fragment;

  ShopInfoCallback(ShopFragment shopFragment) {
    this.fragment = shopFragment;
  }

  @Override
  public void onResponse(Object response) {
    handleShopInfo((BaseDataResult<ShopInfo>) response);
  }

  public void handleShopInfo(BaseDataResult<ShopInfo> bean) {
    // ShopShareAction also reads shopInfo later, when the user shares.
    fragment.shopInfo = bean.data;
    fragment.nameView.setText(fragment.shopInfo.name);
    ImageLoaderHelper.getInstance().displayImage(fragment.shopInfo.avatarB, fragment.avatarView);
    fragment.loadGoods();
  }

  @Override
  public void onErrorResponse(ApiError error) {
    // On failure the goods request is never made; the progress view shows the error, and its retry
    // runs loadShopInfo again.
    fragment.progressView.showError(error.getErrorMessage());
    Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
  }
}
