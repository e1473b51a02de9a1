// Stand-in for the Umeng social SDK's video media (com.umeng.socialize.media.VideoMedia), not on
// Maven Central: a video address to share, its thumb image taken from the Qzone thumb address.
package com.umeng.socialize.media;

public class VideoMedia extends BaseMediaObject {
    @Override
    public MediaType getMediaType() {
        return MediaType.VEDIO;
    }

    public ImageMedia getThumbImage() {
        return ThumbImages.of(qzoneThumb);
    }
}
