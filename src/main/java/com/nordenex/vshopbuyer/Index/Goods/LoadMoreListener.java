/*
 * Answers the refresh layout's push-to-load-more gesture by fetching the next page of comments for
 * the shown goods, using the fragment's nextCursor. GoodsCommentCallback appends that page and
 * ends the load-more state.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.widget.Toast;

import com.nordenex.vshopbuyer.Library.Widget.SuperSwipeRefreshLayout;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.address.GoodsRequests;

class LoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final GoodsDetailFragment fragment;

    LoadMoreListener(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // An empty cursor means every comment has been loaded
        if (fragment.nextCursor != null && fragment.nextCursor.length() == 0) {
            Toast.makeText(fragment.getActivity(), "已加载完所有评论", Toast.LENGTH_SHORT).show();
            fragment.swipeRefreshLayout.setLoadMore(false);
        }else {
            // No request is sent until the goods have arrived. A null cursor, as before the first
            // page, is passed on as null.
            Goods goods = fragment.adapter.getGoods();
            if (goods != null) {
                GoodsRequests.getGoodsComments(goods.enId, fragment.nextCursor, new GoodsCommentCallback(this));
            }
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
