/*
 * A horizontal control bar that reads position, duration and playing state from a
 * MediaPlayerControl and mirrors them in a seek bar and two time labels. Its buttons and seek bar
 * send their work to listener classes that share the package-private fields and methods here. show
 * and hide track visibility through the showing flag and schedule messages 1 and 2 on a
 * MediaControllerHandler. The dragging flag freezes updateProgress while the user moves the seek
 * bar. All pending messages are dropped when the view is detached.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Control bar along the bottom of a video: play/pause, back 5 s, played time, seek bar (0 to 1000
 * of the length), length, forward 15 s. It shows for a while after each use and then hides.
 */
public class HPMediaController extends LinearLayout {

    /**
     * This is the only source of state: every label, the seek bar and the play/pause text are
     * derived from it.
     */
    final MediaController.MediaPlayerControl player;
    final Handler handler = new MediaControllerHandler(this);
    /**
     * Changed only by show and hide, so a repeated show skips the first-show refresh and the
     * visibility change.
     */
    boolean showing = false;
    /**
     * Package-private so listeners in this package can set it. While it is true, updateProgress
     * changes nothing.
     */
    boolean dragging = false;
    TextView currentTime;
    private final TextView endTime;
    private final TextView pauseButton;
    private final SeekBar progress;

    public HPMediaController(Context context, MediaController.MediaPlayerControl player) {
        super(context);
        this.player = player;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Black with an alpha of 0x80, so the picture shows through about half.
        setBackgroundColor(0x80000000);
        // 8 dp rounded to pixels: at a density of 2.0, 16.5 is truncated to 16.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);

        pauseButton = addText(context, "播放", padding);
        pauseButton.setOnClickListener(new PlayPauseClickListener(this));
        addText(context, "后退", padding).setOnClickListener(new RewindClickListener(this));
        currentTime = addText(context, formatTime(0), padding);

        progress = new SeekBar(context);
        // A range of 0 to 1000 gives the seek bar steps of a thousandth of the duration.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBarListener(this));
        // A width of 0 with weight 1 gives the seek bar all the width left after the text views.
        addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        endTime = addText(context, formatTime(0), padding);
        addText(context, "快进", padding).setOnClickListener(new ForwardClickListener(this));

        // Hidden until the first call to show.
        setVisibility(View.GONE);
    }

    private TextView addText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Moves the seek bar and the time labels to the player's position; returns the position in ms.
     */
    int updateProgress() {
        // While dragging, the bar follows the user's finger, so it is left alone and 0 is returned
        // instead of a position.
        if (dragging) return 0;
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // The long multiply avoids int overflow once the position passes about 2,147,483 ms.
            // For example, 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250.
            progress.setProgress((int) (1000L * position / duration));
        }
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
        return position;
    }

    /**
     * Shows the bar and hides it again after timeout ms (0 keeps it up).
     */
    void show(int timeout) {
        // The values are refreshed before the bar becomes visible, so stale times are never shown.
        if (!showing) {
            updateProgress();
            setVisibility(View.VISIBLE);
            showing = true;
        }
        updatePlayPauseText();
        // Removing before sending leaves exactly one pending message of each kind. With a timeout
        // of 0, no message 1 stays pending.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        if (timeout != 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    void hide() {
        if (showing) {
            // Only message 2 is removed here; a pending message 1 is left in the queue.
            handler.removeMessages(2);
            setVisibility(View.GONE);
            showing = false;
        }
    }

    String formatTime(int ms) {
        // Negative inputs clamp to zero. For example, 65000 gives 01:05 and 3725000 gives 1:02:05,
        // with hours shown only when there is at least one.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    void updatePlayPauseText() {
        // The label follows the player's actual state rather than the last click.
        pauseButton.setText(player.isPlaying() ? "暂停" : "播放");
    }

    void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayPauseText();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending message so that nothing runs against a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
