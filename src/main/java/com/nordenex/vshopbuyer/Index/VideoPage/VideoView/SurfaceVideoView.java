/*
 * Plays one video URL in a SurfaceView sized to the video's aspect ratio, with an overlay that is
 * shown while playback is paused. The factory parses a "width-height" resolution string. The first
 * measure pass builds the surface, the MediaPlayer and the overlay. The surface callback then sets
 * the source and prepares the player asynchronously, and onPrepared starts playback if
 * playWhenReady was given. start hides the overlay and pause shows it, and a tap on the surface
 * pauses only while the overlay is hidden.
 */
package com.nordenex.vshopbuyer.Index.VideoPage.VideoView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.VideoInfo;
import com.nordenex.vshopbuyer.R;

public class SurfaceVideoView extends BaseVideoView implements View.OnClickListener{

    private SurfaceView surfaceView;
    private View playOverlay;

    private final String videoUrl;
    /**
     * Aspect ratio parts taken from the resolution string; both stay 0 when parsing fails, and
     * setupSurface then fills the parent.
     */
    private final float aspectWidth;
    private final float aspectHeight;

    /**
     * Null until the first measure pass, which is why every playback method checks it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * When true, playback starts as soon as preparation finishes; the value is also passed to
     * createTouchOverlay.
     */
    private boolean playWhenReady = false;
    private boolean initialized = false; // the surface is set up once, in onMeasure
    private boolean sourceSet = false; // the player gets its source once, on the first surface

    public static SurfaceVideoView create(Context context, VideoInfo videoInfo, boolean playWhenReady) {
        float width = 0;
        float height = 0;
        try {
            // Expects a string such as "1280-720". A string without a dash, a part that isn't a
            // number, or a null string is caught here and leaves both parts at 0.
            String[] specs = videoInfo.videoResolution.split("-");
            width = Float.valueOf(specs[0]);
            height = Float.valueOf(specs[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SurfaceVideoView(context, playWhenReady, videoInfo.videoUrl, width, height);
    }

    private SurfaceVideoView(Context context, boolean playWhenReady, String videoUrl, float width, float height) {
        super(context);
        this.playWhenReady = playWhenReady;
        this.videoUrl = videoUrl;
        this.aspectWidth = width;
        this.aspectHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setup waits for the first measure because setupSurface sizes the surface from the
        // measured width and height. The flag stops later passes from adding more views.
        if (!initialized) {
            initialized = true;
            setupSurface();
            // The overlay is added after the surface, so it comes later in child order.
            playOverlay = createTouchOverlay(getContext(), playWhenReady);
            addView(playOverlay);
        }
    }

    public void setupSurface() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Measured sizes are set by super.onMeasure just before this runs. A zero height gives an
        // infinite or NaN ratio in float arithmetic rather than an exception.
        float curWidth = this.getMeasuredWidth();
        float curHeight = this.getMeasuredHeight();

        // With a zero ratio part, the surface fills the parent.
        if (aspectHeight == 0 || aspectWidth == 0) {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if ((curWidth / curHeight > aspectWidth / aspectHeight)) {
            // adjust width first
            layoutParams.height = (int) curHeight;
            // The view is wider than the video, so the height is kept and the width scaled. A
            // 1080x600 view with 16:9 gives a width of 16 * 600 / 9 = 1066.
            layoutParams.width = (int) (aspectWidth * curHeight / aspectHeight);
        } else {
            // adjust height first
            layoutParams.height = (int) (aspectHeight * curWidth / aspectWidth);
            // Otherwise the width is kept and the height scaled. A 720x1280 view with 16:9 gives a
            // height of 9 * 720 / 16 = 405.
            layoutParams.width = (int) curWidth;
        }

        surfaceView = new SurfaceView(getContext());
        // The fixed id lets onClick tell a tap on the surface from a tap on the play control.
        surfaceView.setId(R.id.surfaceView);
        addView(surfaceView, layoutParams);
        surfaceView.setOnClickListener(this);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Keeps the screen on while this surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(new SurfaceCallback());
        // The player is created here, but its source and display are set only once the surface
        // exists, in surfaceCreated.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Without playWhenReady, the prepared player waits for start.
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap on the surface pauses playback only while the overlay is hidden; a tap on the play
        // control starts playback and hides the overlay.
        switch (v.getId()) {
            case R.id.surfaceView:
                if (playOverlay.getVisibility() == View.GONE) {
                    pause();
                }
                break;
            case R.id.play:
                start();
                break;
        }
    }


    /**
     * Attaches the player to the surface holder when the surface is created; size changes and
     * destruction are ignored.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        /**
         * The source is set and prepared in the background on the first surface only; a surface
         * created again is just attached to the player. Failures are only logged, and the player
         * is left unprepared.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                if (sourceSet) {
                    // A later surface only reattaches the display, because a MediaPlayer that
                    // already has a source refuses setDataSource in that state.
                    mediaPlayer.setDisplay(holder);
                    return;
                }
                // The flag is set before the calls below, so if one of them fails, the next
                // surface doesn't try again.
                sourceSet = true;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                // prepareAsync returns at once; the OnPreparedListener registered in setupSurface
                // runs when preparation finishes.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before the first measure pass, when no player exists yet.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    protected void setProgress(float ratio) {
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (playOverlay != null) {
            playOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void pause() {
        // The player is paused only if it is playing, but the overlay is shown either way, so the
        // play control can start playback again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

            mediaPlayer.pause();
        }
        if (playOverlay != null) {
            playOverlay.setVisibility(View.VISIBLE);
        }
    }

}
