/*
 * Handles a tap on the rewind control by moving the controller's player 5 seconds back, refreshing
 * the progress display and showing the controller again.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

    final HPMediaController controller;

    RewindClickListener(HPMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int pos = controller.player.getCurrentPosition();
        // For example, 40000 becomes 35000; a position under 5000 gives a negative value, which
        // goes to seekTo unchanged.
        pos -= 5000; // milliseconds
        controller.player.seekTo(pos);
        controller.updateProgress();
        controller.show(2000);
    }

}
