/*
 * Animates a RefreshListView's headerLayout through AnimationRunner. Each frame sets its top
 * padding to the current value, so startScroll eases that padding between its endpoints. The
 * finish hook does nothing.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView;

import com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation.AnimationRunner;

class ListViewScroller extends AnimationRunner{

    final RefreshListView listView;

    ListViewScroller(RefreshListView listView){
        this.listView = listView;
    }

    @Override
    protected void onScrollFinished() {

    }

    @Override
    protected void onScrollUpdate(int currentValue) {
        listView.headerLayout.setPadding(0, currentValue, 0, 0);
    }
}
