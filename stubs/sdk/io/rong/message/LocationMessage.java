// Stand-in for the RongCloud IM SDK (io.rong.message.LocationMessage): a location message. The stand-in's views
// show it as "[位置]"; no media is carried.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends MessageContent {
    @Override
    public String getDigest() {
        return "[位置]";
    }
}
