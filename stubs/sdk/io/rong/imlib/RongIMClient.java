// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient), not on Maven Central:
// the callback and listener types of the IM client; the work is done by StandInIMStore.
package io.rong.imlib;

import java.util.Collection;

import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    private RongIMClient() {
    }

    /**
     * Only two codes in this stub; the real ErrorCode has many more.
     */
    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE
    }

    /** Answer to RongIM.connect, on the main thread. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still to be delivered after this one */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        StandInIMStore.setTypingStatusListener(listener);
    }
}
