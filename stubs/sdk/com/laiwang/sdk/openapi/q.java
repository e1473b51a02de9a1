// Stand-in for the Laiwang SDK's message factory (com.laiwang.sdk.openapi.q, obfuscated names
// kept as the callers name them), not on any public registry: builds the a_2 message for a media,
// a text or a picture share. Repeated arguments (the description passed as several fields, the
// media URL twice) are kept once.
package com.laiwang.sdk.openapi;

import android.graphics.Bitmap;

import com.laiwang.sdk.message.a_2;

public final class q {
    private q() {
    }

    /** A music (type 3) or video (type 4) message. */
    public static a_2 a(String title, String content, String message, int type, String thumbPath,
            String thumbContent, String thumbPath2, String thumbMessage, String mediaUrl, String link,
            String imageUrl, double version, String source, String chat) {
        a_2 msg = new a_2();
        msg.title = title;
        msg.content = content;
        msg.type = type;
        msg.thumbPath = thumbPath;
        msg.mediaUrl = mediaUrl;
        msg.link = link;
        msg.imageUrl = imageUrl;
        msg.version = version;
        msg.source = source;
        msg.chat = chat;
        return msg;
    }

    /** A text message. */
    public static a_2 a(String text, String chat) {
        a_2 msg = new a_2();
        msg.content = text;
        msg.chat = chat;
        return msg;
    }

    /** A picture message. */
    public static a_2 a(String title, String content, String message, String link, Bitmap thumb,
            String picturePath, String picture, String imageUrl, String chat) {
        a_2 msg = new a_2();
        msg.title = title;
        msg.content = content;
        msg.link = link;
        msg.thumb = thumb;
        msg.picturePath = picturePath;
        msg.imageUrl = imageUrl;
        msg.chat = chat;
        return msg;
    }
}
