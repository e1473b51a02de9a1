package com.nordenex.vshopbuyer.business;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nordenex.vshopbuyer.AppContext;

/**
 * In-process broadcasts (login state, IM red point) over the support LocalBroadcastManager of the
 * application context. Receivers run on the main thread.
 */
public class LocalBroadcast {

    /**
     * getInstance returns one manager per process, so every call here shares the same
     * registrations.
     */
    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(AppContext.getInstance());
    }

    public static void registerReceiver(String action, BroadcastReceiver receiver) {
        manager().registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }

    /**
     * Delivery is posted to the main thread, so this returns before any receiver runs.
     */
    public static void sendBroadcast(String action) {
        manager().sendBroadcast(new Intent(action));
    }
}
