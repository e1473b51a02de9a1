/*
 * Relays cart-count changes from CartManager to the fragment's cart badge, which setCountText
 * hides when the count is empty or zero.
 */
package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.business.CartManager;

class CartListener implements CartManager.CartCountListener {
    final VideoDetailFragment owner;

    CartListener(VideoDetailFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onCartNumChanged(String cartNum) {
        owner.setCountText(owner.cartNumView, cartNum);
    }
}
