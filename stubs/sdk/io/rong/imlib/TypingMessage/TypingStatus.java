// Stand-in for the RongCloud IM SDK (io.rong.imlib.TypingMessage.TypingStatus): a peer is
// typing a message of the given type (the MessageTag value of TextMessage, VoiceMessage, ...).
package io.rong.imlib.TypingMessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
