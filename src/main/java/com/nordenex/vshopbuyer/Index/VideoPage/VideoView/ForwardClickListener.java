/*
 * Handles a tap on the forward control by moving the controller's player 15 seconds ahead,
 * refreshing the progress display and showing the controller again.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final HPMediaController controller;

    ForwardClickListener(HPMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int pos = controller.player.getCurrentPosition();
        // For example, a position of 40000 becomes 55000; the value goes to seekTo as it is, with
        // no clamp to the duration.
        pos += 15000; // milliseconds
        controller.player.seekTo(pos);
        controller.updateProgress();
        controller.show(2000);
    }

}
