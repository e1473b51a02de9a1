/*
 * Handles a tap on the play/pause control by toggling the controller's playback, then calling show
 * with 2000 as the forward and rewind listeners do.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final HPMediaController controller;

    PlayPauseClickListener(HPMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.togglePlayback();
        controller.show(2000);
    }

}
