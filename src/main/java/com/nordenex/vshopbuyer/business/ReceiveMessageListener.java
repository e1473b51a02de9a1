/*
 * Lights the message red point on IMCenter for every incoming IM message, and always returns
 * false.
 */
package com.nordenex.vshopbuyer.business;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    final IMCenter center;

    ReceiveMessageListener(IMCenter center) {
        this.center = center;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        center.setRedPointEnabled(true);
        return false;
    }
}
