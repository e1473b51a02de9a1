// Stand-in for the Umeng social SDK's music media (com.umeng.socialize.media.MusicMedia), not on
// Maven Central: a music address to share, its thumb image taken from the Qzone thumb address.
package com.umeng.socialize.media;

public class MusicMedia extends BaseMediaObject {
    @Override
    public MediaType getMediaType() {
        return MediaType.MUSIC;
    }

    public ImageMedia getThumbImage() {
        return ThumbImages.of(qzoneThumb);
    }
}
