// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXImageMessageData), not on any public registry: an image message's content (web address, local path or raw bytes).
package im.yixin.sdk.api;

public class YXImageMessageData implements YXMessage.YXMessageData {
    public String imageUrl;
    public String imagePath;
    public byte[] imageData;
}
