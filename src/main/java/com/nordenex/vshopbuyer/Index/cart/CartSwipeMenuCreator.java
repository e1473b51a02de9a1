/*
 * Builds each row's swipe menu with one delete item: a red background, a width of 80 dp and a
 * white title at size 14. As the only item it has index 0, which is the index
 * CartMenuItemClickListener maps to deletion.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

class CartSwipeMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {
    final CartListFragment fragment;

    CartSwipeMenuCreator(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
        // create "delete" item
        com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(fragment.getContext());
        deleteItem.setBackground(new ColorDrawable(fragment.getContext().getResources().getColor(R.color.red_d)));
        // The width is converted from dp to pixels, so it matches across screen densities.
        deleteItem.setWidth(DensityUtil.dpToPx(fragment.getContext(), 80.0F));
        deleteItem.setTitle("\u5220\u9664");
        deleteItem.setTitleSize(14);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
