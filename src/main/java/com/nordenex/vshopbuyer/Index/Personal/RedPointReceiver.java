/*
 * Broadcast receiver that mirrors IMCenter's red-point flag onto PersonalIndexFragment's red-point
 * view: VISIBLE when enabled, otherwise INVISIBLE, which keeps its layout space.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nordenex.vshopbuyer.business.IMCenter;

class RedPointReceiver extends BroadcastReceiver {
    final PersonalIndexFragment fragment;

    RedPointReceiver(PersonalIndexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (IMCenter.getInstance().isRedPointEnabled()) {
            fragment.redPointView.setVisibility(View.VISIBLE);
        } else {
            fragment.redPointView.setVisibility(View.INVISIBLE);
        }
    }
}
