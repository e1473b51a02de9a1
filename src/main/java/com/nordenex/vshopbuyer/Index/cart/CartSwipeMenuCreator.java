package com.nordenex.vshopbuyer.Index.cart;

import android.graphics.drawable.ColorDrawable;

import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.R;

class CartSwipeMenuCreator implements com.baoyz.swipemenulistview.e_2 {
    final CartListFragment fragment;

    CartSwipeMenuCreator(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.baoyz.swipemenulistview.c_2 menu) {
        // create "delete" item
        com.baoyz.swipemenulistview.f deleteItem = new com.baoyz.swipemenulistview.f(fragment.getContext());
        deleteItem.b(new ColorDrawable(fragment.getContext().getResources().getColor(R.color.red_d)));
        deleteItem.g(DensityUtil.dpToPx(fragment.getContext(), 80.0F));
        deleteItem.a("\u5220\u9664");
        deleteItem.b(14);
        deleteItem.c(-1);
        menu.a(deleteItem);
    }
}
