/*
 * Drives an HPMediaController from the message queue. Message 2 refreshes progress and posts
 * itself again, but only while no seek drag is active, the controller is showing and the player is
 * playing. Message 1 hides the controller.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler extends Handler {

    final HPMediaController controller;

    MediaControllerHandler(HPMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case 2: // show progress
                pos = controller.updateProgress();
                if (!controller.dragging && controller.showing && controller.player.isPlaying()) {
                    msg = obtainMessage(2);
                    // The delay lands the next tick on the next whole second of playback; at
                    // position 12300 it waits 1000 - 300 = 700 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
            case 1: // fade out
                controller.hide();
                break;
        }
    }

}
