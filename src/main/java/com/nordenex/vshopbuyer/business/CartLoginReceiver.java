/*
 * Keeps CartManager in step with login broadcasts. On logout it zeroes the badge count and drops
 * the cached sections, checked states and cache key; on login it asks the server for a fresh
 * count.
 */
package com.nordenex.vshopbuyer.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordenex.vshopbuyer.AppContext;

class CartLoginReceiver extends BroadcastReceiver {
    final CartManager manager;

    CartLoginReceiver(CartManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppContext appContext = AppContext.getInstance();
        if (!appContext.isLoggedIn()) {
            manager.setCartNum("0");
            manager.cartSections.clear();
            manager.checkedStates.clear();
            manager.cacheKey = "";
        } else {
            manager.loadCartNum();
        }
    }
}
