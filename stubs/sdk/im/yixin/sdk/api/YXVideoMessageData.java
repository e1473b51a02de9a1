// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXVideoMessageData), not on any public registry: a video message's content.
package im.yixin.sdk.api;

public class YXVideoMessageData implements YXMessage.YXMessageData {
    public String videoUrl;
}
