/*
 * Retry handler for the comment screen's progress view: a click reloads the order through the
 * owning fragment.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {

    final CommentFragment owner;

    CommentRetryClickListener(CommentFragment owner) {this.owner = owner;}

    @Override
    public void onClick(View v) {
        owner.loadOrder();
    }
}
