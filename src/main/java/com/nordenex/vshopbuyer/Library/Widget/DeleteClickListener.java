package com.nordenex.vshopbuyer.Library.Widget;

import android.view.View;

/**
 * The delete button's click: closes the row and hands the row and its object to the listener.
 */
class DeleteClickListener implements View.OnClickListener {
    final SwipeItemView itemView;
    private final SwipeItemView.OnDeleteClickListener listener;

    DeleteClickListener(SwipeItemView itemView, SwipeItemView.OnDeleteClickListener listener) {
        this.itemView = itemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        itemView.closeMenu();
        if (listener != null) {
            listener.onDeleteClick(itemView, itemView.object);
        }
    }
}
