// Stand-in for the Umeng social SDK's web page media (com.umeng.socialize.media.WebPageMedia), not
// on Maven Central: a page (text and picture) to share. Its thumbnail is the image at the Qzone
// thumb address, or null when none is set.
package com.umeng.socialize.media;

import android.text.TextUtils;

public class WebPageMedia extends BaseMediaObject {
    @Override
    public MediaType getMediaType() {
        return MediaType.TEXT_IMAGE;
    }

    public ImageMedia getThumbnail() {
        return ThumbImages.of(qzoneThumb);
    }
}

/** The image at a thumb address, shared by the media stand-ins. */
final class ThumbImages {
    private ThumbImages() {
    }

    static ImageMedia of(String thumbUrl) {
        if (TextUtils.isEmpty(thumbUrl)) {
            return null;
        }
        ImageMedia image = new ImageMedia();
        image.setMediaUrl(thumbUrl);
        return image;
    }
}
