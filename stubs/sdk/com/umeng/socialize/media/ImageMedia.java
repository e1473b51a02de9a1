// Stand-in for the Umeng social SDK's image media (com.umeng.socialize.media.ImageMedia), not on
// Maven Central. The image is the media URL: a web address, or else a local file path, which then
// also gives the file and its bytes. The thumbnail is the image sampled down to 150 px, as JPEG.
package com.umeng.socialize.media;

import com.umeng.socialize.net.utils.UrlUtils;
import com.umeng.socialize.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageMedia extends BaseMediaObject {
    private static final int THUMB_SIZE = 150;

    @Override
    public MediaType getMediaType() {
        return MediaType.IMAGE;
    }

    public String getImagePath() {
        return mediaUrl;
    }

    /** The local image file, or null when the image is a web address or no such file exists. */
    public File getImageFile() {
        if (!hasMediaUrl() || UrlUtils.isUrl(mediaUrl)) {
            return null;
        }
        File file = new File(mediaUrl);
        return file.isFile() ? file : null;
    }

    public byte[] getImageData() {
        File file = getImageFile();
        if (file == null) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int read;
            while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
                off += read;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] getThumbData() {
        if (!hasMediaUrl()) {
            return null;
        }
        return BitmapUtils.bitmapToBytes(BitmapUtils.loadBitmap(mediaUrl, THUMB_SIZE, THUMB_SIZE));
    }
}
