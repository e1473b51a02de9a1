// Stand-in for the RongCloud IM SDK (io.rong.message.RichContentMessage): a picture-and-text message. The stand-in's views
// show it as "[图文]"; no media is carried.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgTextMsg")
public class RichContentMessage extends MessageContent {
    @Override
    public String getDigest() {
        return "[图文]";
    }
}
