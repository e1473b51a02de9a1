/*
 * Plays one URL with the platform MediaPlayer, which is created and prepared asynchronously in the
 * constructor. The surface is attached in surfaceCreated, whenever it appears. start only records
 * playRequested until onPrepared, which then honours it, and pause clears the request.
 * HPMediaController drives the player through this view's MediaPlayerControl methods, all of which
 * check prepared. stopPlayback releases the player for good, because openVideo runs only from the
 * constructor. Completion and error both show the play overlay again, and completion is also
 * forwarded to the page's listener.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.nordenex.vshopbuyer.Library.util.Logger;
import com.nordenex.vshopbuyer.R;

/**
 * Plays one video URL with the platform MediaPlayer on a SurfaceView, with a play overlay while
 * paused and an HPMediaController bar that a tap on the picture shows or hides. The player is
 * prepared at once; the surface is attached whenever it exists, and playback starts when prepared
 * if autoPlay was given or start was called meanwhile.
 */
public class NativeVideoView extends BaseVideoView implements View.OnClickListener,
        MediaController.MediaPlayerControl, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "NativeVideoView";

    private final String videoUrl;
    private final SurfaceView surfaceView;
    private final View playOverlay;
    private final HPMediaController controller;
    /**
     * Set to null by stopPlayback; every method checks for null before using it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from onPrepared until onError or stopPlayback. Player calls that need a prepared state
     * are skipped while it is false.
     */
    private boolean prepared = false;
    /**
     * True while the user wants playback; a player still preparing starts once ready.
     */
    private boolean playRequested;
    /**
     * Both stay 0 until onVideoSizeChanged, which makes fitSurface fill the whole view.
     */
    private int videoWidth, videoHeight;

    public NativeVideoView(Context context, String videoUrl, boolean autoPlay) {
        super(context);
        this.videoUrl = videoUrl;
        this.playRequested = autoPlay;

        surfaceView = new SurfaceView(context);
        // The id lets onClick tell a tap on the picture from a tap on the overlay's play button.
        surfaceView.setId(R.id.surfaceView);
        surfaceView.setOnClickListener(this);
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // When autoPlay is set, the overlay starts hidden, matching the pending play request.
        playOverlay = createTouchOverlay(context, autoPlay);
        addView(playOverlay);

        // The controller's calls go through the guarded methods of this view, never to the player
        // directly.
        controller = new HPMediaController(context, this);
        addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        openVideo();
    }

    private void openVideo() {
        mediaPlayer = new MediaPlayer();
        // Listeners are set before prepareAsync so that no callback is missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The error is only logged. prepared stays false, so start only records the request
            // and the getters return 0.
            Logger.logError(TAG, "cannot open " + videoUrl + ": " + e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The controller is refreshed here because getDuration returns 0 before preparation.
        controller.updateProgress();
        if (playRequested) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clears the request so the video does not restart by itself, then passes the event on to
        // the page.
        playRequested = false;
        playOverlay.setVisibility(View.VISIBLE);
        controller.updatePlayPauseText();
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        seeking = false;
        controller.updateProgress();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logError(TAG, "playback error " + what + "/" + extra);
        prepared = false;
        playRequested = false;
        seeking = false;
        playOverlay.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so the platform does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface();
    }

    /**
     * Sizes the surface to the video's aspect ratio inside this view, centred.
     */
    private void fitSurface() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ((float) viewWidth / viewHeight > (float) videoWidth / videoHeight) {
            params.height = viewHeight;
            params.width = videoWidth * viewHeight / videoHeight;
        } else {
            params.width = viewWidth;
            params.height = videoHeight * viewWidth / videoWidth;
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new layout params are applied after the current layout pass instead of
        // during it.
        post(new Runnable() {
            @Override
            public void run() {
                fitSurface();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surfaceView:
                // A tap on the picture toggles the bar, which is shown with a 2000 ms timeout.
                if (controller.showing) {
                    controller.hide();
                } else {
                    controller.show(2000);
                }
                break;
            case R.id.play:
                start();
                break;
        }
    }

    @Override
    public void start() {
        // The request is recorded even before preparation, so onPrepared can start playback later.
        playRequested = true;
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // The overlay hides at once, even while the player is still preparing.
        playOverlay.setVisibility(View.GONE);
        controller.updatePlayPauseText();
    }

    @Override
    public void pause() {
        // Clearing the request stops a still-preparing player from starting in onPrepared.
        playRequested = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playOverlay.setVisibility(View.VISIBLE);
        controller.updatePlayPauseText();
    }

    @Override
    public void stopPlayback() {
        controller.hide();
        if (mediaPlayer != null) {
            // The player is released and nulled, so surface callbacks and every getter skip it
            // from then on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playRequested = false;
        seeking = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (!prepared || mediaPlayer == null) return;
        int duration = getDuration();
        // The position is clamped to the duration. For example, with a duration of 60000, 65000
        // becomes 60000 and -5000 becomes 0.
        if (position > duration) position = duration;
        if (position < 0) position = 0;
        // Stays true until onSeekComplete, onError or stopPlayback clears it.
        seeking = true;
        mediaPlayer.seekTo(position);
    }

    @Override
    protected void setProgress(float ratio) {
        // For example, a ratio of 0.25 of a 120000 ms video seeks to 30000.
        seekTo((int) (ratio * getDuration()));
    }

    @Override
    public int getBufferPercentage() {
        // Buffering is not reported; the value is always 0.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
