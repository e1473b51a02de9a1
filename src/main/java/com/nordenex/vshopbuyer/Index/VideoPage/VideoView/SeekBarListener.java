/*
 * Connects a seek bar to an HPMediaController. Touching the bar sets the shared dragging flag, and
 * each move the user makes seeks the player to the matching point. Releasing clears the flag,
 * refreshes progress and the play/pause text, and restarts the periodic message 2 ticks. The bar's
 * progress is read as thousandths of the duration. While dragging is set, MediaControllerHandler
 * stops posting further ticks.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final HPMediaController controller;

    SeekBarListener(HPMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // The large show argument keeps the controller up for the whole drag.
        controller.show(3600000);
        controller.dragging = true;
        // Removes any pending progress tick, so updateProgress runs from the seek bar alone until
        // the touch ends.
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        long duration = controller.player.getDuration();
        // With a duration of 200000 and progress 250, the seek goes to 200000 * 250 / 1000 = 50000
        // ms. The multiply is done in long, so large durations don't overflow int before the
        // division.
        long newposition = (duration * progress) / 1000L;
        controller.player.seekTo( (int) newposition);
        if (controller.currentTime != null) {
            controller.currentTime.setText(controller.formatTime((int) newposition));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.dragging = false;
        controller.updateProgress();
        controller.updatePlayPauseText();
        controller.show(2000);
        // restart the periodic progress updates
        controller.handler.sendEmptyMessage(2);
    }

}
