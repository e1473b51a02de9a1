/*
 * Turns the first page of a shop's goods into list contents. The shop-info callback starts this
 * request. A reply replaces the fragment's shared goods list, binds a fresh adapter over it,
 * records the next-page key and hides the progress view.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;
import com.nordenex.vshopbuyer.Library.util.Logger;

class GoodsListCallback extends ApiCallback{
  final ShopFragment fragment;

  GoodsListCallback(ShopFragment shopFragment) {
    this.fragment = shopFragment;
  }

  @Override
  public void onResponse(Object response) {
    handleGoodsList((BaseDataResult<GoodsList>) response);
  }

  public void handleGoodsList(BaseDataResult<GoodsList> bean) {
    // Handles the first page: it replaces the list, and a new adapter is set on each call.
    GoodsList goodsList = bean.data;
    // An empty or null next key means this was the last page, so load-more is switched off below;
    // otherwise onLoadMore later sends this key to fetch the following page.
    fragment.nextPage = goodsList.next;
    fragment.goodsList.clear();
    fragment.goodsList.addAll(goodsList.list);
    fragment.goodsAdapter = fragment.new GoodsAdapter(fragment.activity, fragment.goodsList);
    fragment.listView.setAdapter(fragment.goodsAdapter);
    if (TextUtils.isEmpty(fragment.nextPage)) {
      fragment.listView.setIsGetMoreDataable(false);
    } else {
      fragment.listView.setIsGetMoreDataable(true);
    }
    // The progress view stays up through both the shop-info request and this goods request, and is
    // hidden only once the goods arrive.
    fragment.progressView.hide();
  }

  @Override
  public void onErrorResponse(ApiError error) {
    // A failure shows the message in the progress view, whose retry button restarts the chain from
    // loadShopInfo; the code and both messages are also logged.
    fragment.progressView.showError(error.getErrorMessage());
    Logger.error(error.getErrorCode() + " " + error.getMessage() + " " + error.getErrorMessage());
  }
}
