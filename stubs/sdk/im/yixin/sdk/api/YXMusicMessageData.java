// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXMusicMessageData), not on any public registry: a music message's content.
package im.yixin.sdk.api;

public class YXMusicMessageData implements YXMessage.YXMessageData {
    public String musicUrl;
    public String musicDataUrl;
}
