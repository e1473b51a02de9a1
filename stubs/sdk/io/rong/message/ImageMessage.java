// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage): an image message. The stand-in's views
// show it as "[图片]"; no media is carried.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    @Override
    public String getDigest() {
        return "[图片]";
    }
}
