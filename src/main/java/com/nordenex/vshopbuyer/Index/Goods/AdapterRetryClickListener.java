package com.nordenex.vshopbuyer.Index.Goods;

import android.view.View;

class AdapterRetryClickListener implements View.OnClickListener {
    final GoodsDetailAdapter adapter;

    AdapterRetryClickListener(GoodsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.followShop();
    }
}
