// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), not on Maven Central:
// the app adds a row's menu items here.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
