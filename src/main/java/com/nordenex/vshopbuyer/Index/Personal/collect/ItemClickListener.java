/*
 * Opens the goods detail for a tapped row, mapping the view to its item through the position that
 * getView stored under R.id.item, so recycled views resolve to the item they currently show.
 */
package com.nordenex.vshopbuyer.Index.Personal.collect;

import android.view.View;

import com.nordenex.vshopbuyer.Model.Receive.BuyerCollect.CollectList;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

class ItemClickListener implements View.OnClickListener {
    ItemClickListener(CollectFragment.CollectAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        int position = (int) view.getTag(R.id.item);
        CollectList.List item = adapter.getCollect(position);
        Navigator.showGoodsDetail(adapter.getFragment(), item.data.encryptedGoodsId);
    }

    final CollectFragment.CollectAdapter adapter;
}
