// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXWebPageMessageData), not on any public registry: a web page message's content.
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}
