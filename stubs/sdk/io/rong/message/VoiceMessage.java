// Stand-in for the RongCloud IM SDK (io.rong.message.VoiceMessage): a voice message. The stand-in's views
// show it as "[语音]"; no media is carried.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
    @Override
    public String getDigest() {
        return "[语音]";
    }
}
