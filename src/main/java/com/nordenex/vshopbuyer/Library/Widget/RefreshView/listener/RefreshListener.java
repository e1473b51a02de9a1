/*
 * Single-method callback; RefreshViewGroup calls onRefresh when a refresh begins.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener;

public interface RefreshListener {

    public void onRefresh();
}
