// Stand-in for the Umeng social SDK (com.umeng.socialize.media.UMediaObject), not on Maven
// Central: a piece of media a share carries, and the kinds of media.
package com.umeng.socialize.media;

public interface UMediaObject {
    enum MediaType {
        IMAGE, TEXT_IMAGE, MUSIC, VEDIO, TEXT
    }

    String getMediaUrl();

    boolean hasMediaUrl();

    MediaType getMediaType();
}
