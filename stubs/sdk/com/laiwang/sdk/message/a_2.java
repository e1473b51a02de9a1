// Stand-in for the Laiwang SDK's message (com.laiwang.sdk.message.a_2, an obfuscated name kept as
// the callers name it), not on any public registry: one message for Laiwang, made by
// com.laiwang.sdk.openapi.q.
package com.laiwang.sdk.message;

import android.graphics.Bitmap;

public class a_2 {
    public String title;
    public String content;
    /** 3 music, 4 video (as the callers pass them); 0 for text and picture messages. */
    public int type;
    public String thumbPath;
    public Bitmap thumb;
    public String link;
    public String mediaUrl;
    public String picturePath;
    public String imageUrl;
    public double version;
    public String source;
    /** Where it goes: "DYNAMIC2" (the timeline) or "SMS". */
    public String chat;
}
