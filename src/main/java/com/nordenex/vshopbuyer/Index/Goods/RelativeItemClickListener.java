/*
 * Click listener for a related-goods row. It passes the clicked row to the adapter, which decides
 * what the click does.
 */
package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

class RelativeItemClickListener implements View.OnClickListener {
    final GoodsDetailAdapter adapter;
    final GoodsDetailAdapter.GoodsDetailRelativeItem item;

    RelativeItemClickListener(GoodsDetailAdapter adapter, GoodsDetailAdapter.GoodsDetailRelativeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.onRelativeItemClick(item);
    }
}
