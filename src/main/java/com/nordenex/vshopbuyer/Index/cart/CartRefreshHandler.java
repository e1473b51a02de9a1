/*
 * Lets pull-to-refresh begin only when the fragment's list view can't scroll up any further; it
 * checks that list instead of the content view passed in. When a pull starts, it reloads the first
 * page.
 */
package com.nordenex.vshopbuyer.Index.cart;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CartRefreshHandler implements PtrHandler {
    final CartListFragment fragment;

    CartRefreshHandler(CartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // CartDataCallback stops the spinner when the reply or the error arrives.
        fragment.loadCart();
    }
}
