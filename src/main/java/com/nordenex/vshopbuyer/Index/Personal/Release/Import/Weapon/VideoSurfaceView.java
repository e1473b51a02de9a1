package com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;

import java.io.IOException;

/**
 * Preview surface for a video whose data source is already set on the player: prepares the player,
 * hands it the surface once it exists and keeps the video's aspect ratio (rotation included).
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final MediaPlayer player;
    private final LocalVideo video;

    /**
     * Prepares the player at once, so start() works as soon as the view exists; a file the
     * player cannot read throws here.
     */
    public VideoSurfaceView(Context context, MediaPlayer player, LocalVideo video) throws IOException {
        super(context);
        this.player = player;
        this.video = video;
        player.prepare();
        getHolder().addCallback(this);
    }

    /**
     * Gives the player the surface again when the page comes back, if the surface is still there.
     */
    public void onResume() {
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
    }

    /**
     * Pauses playback; the player stays prepared so it can be started again.
     */
    public void stopPlayback() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface so the player stops drawing to one that no longer exists.
        player.setDisplay(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int videoWidth = video.getWidth();
        int videoHeight = video.getHeight();
        // A video recorded in portrait is stored sideways with a rotation of 90 or 270.
        if (video.getRotation() % 180 != 0) {
            videoWidth = video.getHeight();
            videoHeight = video.getWidth();
        }
        // Unless both the video size and the view size are known, the default size is kept.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Compares aspect ratios by cross-multiplying in long to avoid int overflow; a wider
            // video keeps the width and shrinks the height.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                // For example, a 1080x1920 view showing a 1920x1080 video gives height
                // 1080*1080/1920 = 607.
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
