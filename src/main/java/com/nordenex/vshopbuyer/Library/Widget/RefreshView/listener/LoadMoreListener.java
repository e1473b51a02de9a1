/*
 * Single-method callback; implementers supply onLoadMore, which takes and returns nothing.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener;

public interface LoadMoreListener {

    public void onLoadMore();
}
