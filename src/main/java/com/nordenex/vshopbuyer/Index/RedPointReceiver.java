/*
 * Broadcast receiver that re-reads IMCenter's red-point flag on each red-point broadcast and shows
 * or hides the home fragment's red point to match. It does not read the intent's contents.
 */
package com.nordenex.vshopbuyer.Index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordenex.vshopbuyer.business.IMCenter;

class RedPointReceiver extends BroadcastReceiver {
    final HomeIndexFragment homeFragment;

    RedPointReceiver(HomeIndexFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (IMCenter.getInstance().isRedPointEnabled()) {
            homeFragment.redPointView.show();
        } else {
            homeFragment.redPointView.hide();
        }
    }
}
