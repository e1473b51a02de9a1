/*
 * Animates a RefreshExpandableListView header through AnimationRunner. Each frame sets the
 * header's top padding to the current value, so startScroll eases that padding between its
 * endpoints. The finish hook does nothing.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView;

import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.AnimationRunner;

class ExpandableListScroller extends AnimationRunner{

    final RefreshExpandableListView listView;

    ExpandableListScroller(RefreshExpandableListView listView){
        this.listView = listView;
    }

    @Override
    protected void onScrollFinished() {

    }

    @Override
    protected void onScrollUpdate(int currentValue) {
        listView.headerView.setPadding(0, currentValue, 0, 0);
    }
}
