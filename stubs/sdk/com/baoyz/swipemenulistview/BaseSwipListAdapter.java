// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), not on Maven Central:
// a list adapter that can say which rows may be swiped.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
