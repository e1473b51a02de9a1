// Stand-in for SuperVideoPlayer (com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer), not on
// Maven Central. A small working replacement on android.media.MediaPlayer: a SurfaceView with a
// control bar (play/pause, position) that can hide itself, a TV button and a close button;
// loadAndPlay(url) prepares and starts a URL, pausePlay/goOnPlay pause and resume, close releases.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class SuperVideoPlayer extends FrameLayout {
    private static final String TAG = "SuperVideoPlayer";
    private static final long CONTROLLER_HIDE_DELAY = 3000;
    private static final long PROGRESS_INTERVAL = 1000;

    private final SurfaceView surfaceView;
    private final LinearLayout controller;
    private final Button playPauseButton;
    private final TextView timeView;
    private final TextView messageView;
    private final TextView tvButton;
    private final TextView closeButton;

    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean autoHideController;

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
        }
    };

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (player != null && prepared && player.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.getVisibility() == VISIBLE) {
                    controller.setVisibility(GONE);
                } else {
                    showController();
                }
            }
        });

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        tvButton = new TextView(context);
        tvButton.setText("TV");
        tvButton.setTextColor(Color.WHITE);
        tvButton.setPadding(16, 16, 16, 16);
        topBar.addView(tvButton);
        closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setPadding(16, 16, 16, 16);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        topBar.addView(closeButton);
        addView(topBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        controller = new LinearLayout(context);
        controller.setOrientation(LinearLayout.HORIZONTAL);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(0x80000000);
        playPauseButton = new Button(context);
        playPauseButton.setText("播放");
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && prepared && player.isPlaying()) {
                    pausePlay(true);
                } else {
                    goOnPlay();
                }
            }
        });
        controller.addView(playPauseButton);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(16, 0, 16, 0);
        controller.addView(timeView);
        controller.setVisibility(GONE);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setAutoHideController(boolean autoHide) {
        autoHideController = autoHide;
        if (autoHide && controller.getVisibility() == VISIBLE) {
            scheduleHide();
        }
    }

    public View getTvBtnView() {
        return tvButton;
    }

    public View getCloseBtnView() {
        return closeButton;
    }

    /** Drops any current video, then prepares url and starts it once ready. */
    public void loadAndPlay(String url) {
        releasePlayer();
        messageView.setVisibility(GONE);
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                prepared = true;
                p.start();
                showController();
                post(updateProgress);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                playPauseButton.setText("播放");
                showTime();
                controller.setVisibility(VISIBLE);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                showMessage("视频播放失败");
                releasePlayer();
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.prepareAsync();
            showMessage("加载中…");
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot play " + url, e);
            showMessage("视频播放失败");
            releasePlayer();
        }
    }

    /** Pauses a playing video; shows the controls when asked to. */
    public void pausePlay(boolean isShowController) {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        playPauseButton.setText("播放");
        showTime();
        if (isShowController) {
            showController();
        }
    }

    /** Resumes a paused (or finished) video. */
    public void goOnPlay() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            showController();
            removeCallbacks(updateProgress);
            post(updateProgress);
        }
    }

    /** Stops and releases the video. */
    public void close() {
        releasePlayer();
        controller.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    private void releasePlayer() {
        removeCallbacks(updateProgress);
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mp.release();
        }
        playPauseButton.setText("播放");
    }

    private void showMessage(String text) {
        messageView.setText(text);
        messageView.setVisibility(VISIBLE);
    }

    private void showController() {
        if (player != null && prepared) {
            messageView.setVisibility(GONE);
            playPauseButton.setText(player.isPlaying() ? "暂停" : "播放");
        }
        showTime();
        controller.setVisibility(VISIBLE);
        scheduleHide();
    }

    private void scheduleHide() {
        removeCallbacks(hideController);
        if (autoHideController) {
            postDelayed(hideController, CONTROLLER_HIDE_DELAY);
        }
    }

    private void showTime() {
        if (player == null || !prepared) {
            timeView.setText("");
            return;
        }
        timeView.setText(format(player.getCurrentPosition()) + " / " + format(player.getDuration()));
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A list may detach the row only to lay it out again: the video goes on until close().
        removeCallbacks(hideController);
        super.onDetachedFromWindow();
    }
}
