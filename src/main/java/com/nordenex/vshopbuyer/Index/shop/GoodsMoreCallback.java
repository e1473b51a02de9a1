/*
 * Appends a later page of goods. onLoadMore starts this request with the saved next-page key, and
 * a reply extends the shared list in place and refreshes the adapter that GoodsListCallback bound.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.text.TextUtils;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.Goods.GoodsList;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiError;

class GoodsMoreCallback extends ApiCallback {
  final ShopFragment fragment;

  GoodsMoreCallback(ShopFragment shopFragment) {
    this.fragment = shopFragment;
  }

  @Override
  public void onResponse(Object response) {
    handleMoreGoods((BaseDataResult<GoodsList>) response);
  }

  public void handleMoreGoods(BaseDataResult<GoodsList> bean) {
    GoodsList goodsList = bean.data;
    fragment.nextPage = goodsList.next;
    // The adapter holds this same list object, so appending and then notifying is enough and no
    // new adapter is set here.
    fragment.goodsList.addAll(goodsList.list);
    fragment.goodsAdapter.notifyDataSetChanged();
    if (TextUtils.isEmpty(fragment.nextPage)) {
      fragment.listView.setIsGetMoreDataable(false);
    } else {
      fragment.listView.setIsGetMoreDataable(true);
    }
  }

  @Override
  public void onErrorResponse(ApiError error) {
    // Failures get only ApiCallback's own handling; the progress view is left as it is.
    super.onErrorResponse(error);
  }
}
