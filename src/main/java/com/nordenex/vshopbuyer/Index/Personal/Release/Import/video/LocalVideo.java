/*
 * Holds one local video's catalogue fields plus values derived from its path, and can fill in
 * frame size, rotation and duration by reading the file itself. The constructor derives the parent
 * directory, a file URI and a minutes:seconds label from the supplied path and duration.
 * loadMetadata is an optional later step: it opens the file with MediaMetadataRetriever and
 * overwrites width, height, rotation and duration. The class is Serializable so instances can be
 * passed whole, and its getters return stored fields with no further work.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release.Import.video;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class LocalVideo implements Serializable{
    public static final String TAG = "VideoInfo";
    private String album;
    private String artist;
    /**
     * Milliseconds, as formatDuration and the retriever's duration key both treat it.
     */
    private long duration;
    private String parentPath;
    private long size;
    private String mimeType;
    private String title;
    private String displayName;
    private String path;
    /**
     * Display label built once in the constructor; loadMetadata updates duration but not this, so
     * the two can disagree afterwards.
     */
    private String time;
    /**
     * A file URI of the video file itself, not of a separate thumbnail.
     */
    private String imageURI;
    private int id;
    private File file;
    /**
     * Stay 0 until loadMetadata finds the matching keys.
     */
    private int width, height,rotation;

    public LocalVideo(int id, String title,
                      String album, String artist, String displayName,
                      String mimeType, String path, long size,
                      long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;

        file = new File(path);
        // Null when the path has no parent component, for example a bare file name.
        this.parentPath = file.getParent();
        Uri uri = Uri.fromFile(file);
        this.imageURI = uri.toString();
        this.time = formatDuration(duration);
    }

    public void loadMetadata() throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String heightStr, widthStr, rotationStr, durationStr;
        // The retriever is released in finally, so it is freed even when setDataSource throws on
        // an unreadable path; that exception then leaves every field unchanged.
        try {
            mediaMetadataRetriever.setDataSource(this.path);

            heightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            widthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            mediaMetadataRetriever.release();
        }

        // A missing key returns null and leaves the earlier value in place; a non-numeric string
        // would make Integer.valueOf throw NumberFormatException.
        if (heightStr != null) {
            height = Integer.valueOf(heightStr);
        }
        if (widthStr != null) {
            width = Integer.valueOf(widthStr);
        }
        if (rotationStr != null) {
            rotation = Integer.valueOf(rotationStr);
        }
        if (durationStr != null) {
            duration = Integer.valueOf(durationStr);
        }

    }

    /**
     * Rounds milliseconds to the nearest second, then splits the result into zero-padded minutes
     * and seconds with no hours part. For example, 65499 ms becomes (65499+500)/1000 = 65 s,
     * giving "01:05", and 3725000 ms becomes 3725 s, or 62 minutes and 5 seconds, giving "62:05".
     */
    private String formatDuration(long time) {
        time = ((time + 500) / 1000);
        String minute, second;
        long seconds = (time % 60);
        second = seconds > 9 ? (seconds + "") : ("0" + seconds);
        long minutes = (time / 60);
        if (minutes == 0) {
            minute = "00";
        } else {
            minute = minutes > 9 ? (minutes + "") : ("0" + minutes);
        }

        return minute + ":" + second;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getImageURI() {
        return imageURI;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", path='" + path + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", imageURI='" + imageURI + '\'' +
                ", time='" + time + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", file=" + file +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                '}';
    }
}
