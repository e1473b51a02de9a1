package com.nordenex.vshopbuyer.Index.Personal.Release.Import.Weapon;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.nordenex.vshopbuyer.Index.Personal.Release.Import.video.LocalVideo;
import com.nordenex.vshopbuyer.Model.GlobalValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imports a picked video into the app's video folder on a background thread: copies the file
 * there (reporting progress) and saves a cover frame of it as a JPEG beside it. No network work is
 * done here; ReleaseService uploads both later.
 */
public class VideoUploader {
    public static final int EVENT_COMPLETE = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_PROGRESS = 3;

    /**
     * Receives events from the worker thread: 1 complete, 2 error (msg is the reason), 3 progress
     * (msg is the percent, e.g. "42").
     */
    public interface UploadListener {
        void onUploadEvent(int what, String msg);
    }

    private final LocalVideo video;
    private final String videoPath;
    private final String coverPath;
    private UploadListener listener;
    /**
     * volatile because cancel runs on a different thread from the copy loop.
     */
    private volatile boolean cancelled;

    public VideoUploader(LocalVideo video, String outputDir) {
        this.video = video;
        // Video and cover share one timestamp name, so the two files can be matched.
        String name = "VID_" + System.currentTimeMillis();
        this.videoPath = new File(outputDir, name + ".mp4").getPath();
        this.coverPath = new File(outputDir, name + ".jpg").getPath();
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                importVideo();
            }
        }, "VideoUploader").start();
    }

    /**
     * Stops the import; no event is sent afterwards and the partial files are removed.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Path of the imported video file.
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Path of the cover image saved for the imported video.
     */
    public String getCoverPath() {
        return coverPath;
    }

    private void importVideo() {
        try {
            // The cover is saved first, so a video with no readable frame fails before any copying
            // starts.
            saveCover();
            copyVideo();
            // A cancel ends the copy loop early, and both files are then removed with no event
            // sent.
            if (cancelled) {
                deleteOutput();
                return;
            }
            // The copy loop never sends 100, so it is sent once here, right before complete.
            notifyEvent(EVENT_PROGRESS, "100");
            notifyEvent(EVENT_COMPLETE, null);
        } catch (Exception e) {
            e.printStackTrace();
            deleteOutput();
            // Sent after the files are deleted; msg is null when the exception has no message.
            notifyEvent(EVENT_ERROR, e.getMessage());
        }
    }

    /**
     * The first frame, cropped to the centre square and scaled to the app's video size.
     */
    private void saveCover() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(video.getPath());
            frame = retriever.getFrameAtTime(0);
        } finally {
            // Released in finally, so the retriever is freed even when reading the frame fails.
            retriever.release();
        }
        if (frame == null) {
            throw new IOException("获取封面失败");
        }
        Bitmap cover = ThumbnailUtils.extractThumbnail(frame, GlobalValue.videoW, GlobalValue.videoH);
        OutputStream out = new FileOutputStream(coverPath);
        try {
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void copyVideo() throws IOException {
        File source = video.getFile();
        long total = source.length();
        long copied = 0;
        int lastPercent = -1;
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(videoPath);
        try {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                // An empty source counts as 100 at once; otherwise, for example, 3 MB of 10 MB
                // gives 30.
                int percent = total > 0 ? (int) (copied * 100 / total) : 100;
                // A repeated percent is dropped, so each value is sent at most once.
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    notifyEvent(EVENT_PROGRESS, String.valueOf(percent));
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void deleteOutput() {
        new File(videoPath).delete();
        new File(coverPath).delete();
    }

    private void notifyEvent(int what, String msg) {
        // Read once into a local, so a concurrent change to listener cannot swap it between the
        // check and the call.
        UploadListener l = listener;
        // Checked on every event, so nothing reaches the listener after cancel.
        if (l != null && !cancelled) {
            l.onUploadEvent(what, msg);
        }
    }
}
