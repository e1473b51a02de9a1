// Stand-in for the Yixin SDK (im.yixin.sdk.api.YXMessage), not on any public registry: one message
// to send to Yixin, its content one of the YX*MessageData kinds.
package im.yixin.sdk.api;

public class YXMessage {
    /** The kinds of message content. */
    public interface YXMessageData {
    }

    public YXMessageData messageData;
    public byte[] thumbData;
    public String title;
    public String description;

    public YXMessage() {
    }

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }
}
