// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXTextMessageData), not on any public registry: a text message's content.
package im.yixin.sdk.api;

public class YXTextMessageData implements YXMessage.YXMessageData {
    public String text;
}
