/*
 * Acts on a tap in a row's swipe menu. Index 0, the only item CartSwipeMenuCreator adds, deletes
 * the row at that position through the fragment; any other index shows a toast.
 */
package com.nordenex.vshopbuyer.Index.cart;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;

class CartMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CartListFragment fragment;

    CartMenuItemClickListener(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
        switch (index) {
            case 0: // index in the item list
                fragment.deleteItem(position);
                break;
            default:
                ToastUtils.showToast("Unsupport action");
                break;
        }
        // Returning false lets the list close the open menu after the tap.
        return false;
    }
}
