package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.R;

/**
 * The video page's player view. Subclasses own the player; the page drives it only through
 * start, pause, resume, stopPlayback, isPlaying, isSeeking and getCurrentPosition, and hears the
 * end of playback through setOnCompletionListener.
 */
public abstract class BaseVideoView extends FrameLayout {

    /**
     * Told when playback reaches the end; subclasses pass it on from their player.
     */
    protected MediaPlayer.OnCompletionListener completionListener;

    /**
     * True from a seek request until the player reports the seek done.
     */
    protected boolean seeking = false;

    public BaseVideoView(Context context) {
        super(context);
        // Black fills the bands left when a subclass fits its surface to the video's aspect ratio.
        setBackgroundColor(Color.BLACK);
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stopPlayback();

    public abstract boolean isPlaying();

    /**
     * Position in milliseconds.
     */
    public abstract int getCurrentPosition();

    /**
     * Moves playback to the given share (0 to 1) of the video's length.
     */
    protected abstract void setProgress(float ratio);

    public boolean isSeeking() {
        return seeking;
    }

    /**
     * Continues playback after a dialog that paused it closes.
     */
    public void resume() {
        // By default resuming is just start; a subclass needing more overrides this.
        start();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Builds the play overlay: a full-size layer with a play button (R.id.play) in the middle. A
     * tap on the button reaches this view's onClick when it is a View.OnClickListener. The overlay
     * starts hidden when the video is about to play.
     */
    protected View createTouchOverlay(Context context, boolean playing) {
        FrameLayout overlay = new FrameLayout(context);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView play = new ImageView(context);
        // The id lets a subclass's onClick tell the play button from its other views.
        play.setId(R.id.play);
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 64 dp rounded to whole pixels, e.g. density 2.0 gives 128 and 1.5 gives 96.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        overlay.addView(play, params);
        // A subclass that is not a click listener gets a button that does nothing.
        if (this instanceof View.OnClickListener) {
            play.setOnClickListener((View.OnClickListener) this);
        }

        overlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        return overlay;
    }
}
