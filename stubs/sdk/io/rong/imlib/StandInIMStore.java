// Stand-in for the RongCloud IM service (io.rong.imlib), not on Maven Central: an in-process
// message store shared by the whole process. connect() checks the IM token with the backend
// stand-in (GET ApiUrls.getBaseUrl() + "/im/verify?token=..." answers 200 + user id, or 401);
// messages to the connected user reach the receive listener on the main thread. Tests (and only
// tests) play the peer with injectIncomingMessageForTest / injectTypingStatusForTest.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class StandInIMStore {

    /** Told (on the main thread) whenever messages, the connection or user info change. */
    public interface ChangeListener {
        void onIMChanged();
    }

    private static final class Stored {
        final int id;
        final Conversation.ConversationType type;
        final String from;
        final String to;
        final MessageContent content;
        final long time;
        Message.SentStatus status;
        boolean delivered;

        Stored(int id, Conversation.ConversationType type, String from, String to, MessageContent content, long time) {
            this.id = id;
            this.type = type;
            this.from = from;
            this.to = to;
            this.content = content;
            this.time = time;
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages live only in this list while the process runs, while the SDK keeps them in a local
     * database, so they outlast a restart.
     */
    private static final List<Stored> messages = new ArrayList<>();
    private static final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private static int nextId = 1;
    private static volatile String connectedUserId;
    private static volatile RongIMClient.OnReceiveMessageListener receiveListener;
    private static volatile RongIMClient.TypingStatusListener typingListener;

    private StandInIMStore() {
    }

    // ---- connection ----

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] status = {0};
                final String[] body = {null};
                try {
                    verify(token, status, body);
                } catch (IOException e) {
                    status[0] = -1;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String userId = body[0] == null ? "" : body[0].trim();
                        if (status[0] == HttpURLConnection.HTTP_OK && userId.length() > 0) {
                            connectedUserId = userId;
                            if (callback != null) {
                                callback.onSuccess(userId);
                            }
                            notifyChanged();
                            deliverPending();
                        } else if (status[0] == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        } else if (callback != null) {
                            callback.onError(status[0] == -1 ? RongIMClient.ErrorCode.RC_NET_UNAVAILABLE : RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }
                });
            }
        }, "im-connect-stand-in").start();
    }

    private static void verify(String token, int[] status, String[] body) throws IOException {
        String query;
        try {
            query = URLEncoder.encode(token == null ? "" : token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.getBaseUrl() + "/im/verify?token=" + query).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            status[0] = connection.getResponseCode();
            InputStream in = status[0] < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body[0] = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static void disconnect() {
        connectedUserId = null;
        notifyChanged();
    }

    public static String getConnectedUserId() {
        return connectedUserId;
    }

    // ---- listeners ----

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    static void setTypingStatusListener(RongIMClient.TypingStatusListener listener) {
        typingListener = listener;
    }

    public static void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    public static void notifyChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ChangeListener listener : changeListeners) {
                    listener.onIMChanged();
                }
            }
        });
    }

    // ---- messages ----

    /**
     * Stores a message from the connected user to targetId. Returns it as the sender sees it,
     * FAILED when nobody is connected.
     */
    public static Message send(Conversation.ConversationType type, String targetId, MessageContent content) {
        String me = connectedUserId;
        if (me == null || targetId == null) {
            return new Message(0, type, targetId, me, content, System.currentTimeMillis(), Message.SentStatus.FAILED);
        }
        // The message is stored and marked SENT at once, with no SENDING phase and no network
        // round trip, while the SDK sends it to the RongCloud servers and reports the outcome
        // later through a callback.
        Stored stored = store(type, me, targetId, content);
        stored.status = Message.SentStatus.SENT;
        Message message = view(stored, me);
        notifyChanged();
        // A note to oneself is also received by oneself.
        if (targetId.equals(me)) {
            deliverPending();
        }
        return message;
    }

    private static synchronized Stored store(Conversation.ConversationType type, String from, String to, MessageContent content) {
        Stored stored = new Stored(nextId++, type, from, to, content, System.currentTimeMillis());
        stored.status = Message.SentStatus.SENT;
        messages.add(stored);
        return stored;
    }

    private static Message view(Stored s, String viewer) {
        boolean outgoing = s.from.equals(viewer);
        String peer = outgoing ? s.to : s.from;
        Message.SentStatus status = outgoing ? s.status : Message.SentStatus.RECEIVED;
        return new Message(s.id, s.type, peer, s.from, s.content, s.time, status);
    }

    /** Hands every not yet delivered message for the connected user to the receive listener. */
    private static void deliverPending() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String me = connectedUserId;
                if (me == null) {
                    return;
                }
                List<Message> due = new ArrayList<>();
                synchronized (StandInIMStore.class) {
                    for (Stored s : messages) {
                        if (!s.delivered && s.to.equals(me)) {
                            s.delivered = true;
                            due.add(view(s, me));
                        }
                    }
                }
                RongIMClient.OnReceiveMessageListener listener = receiveListener;
                for (int i = 0; i < due.size(); i++) {
                    if (listener != null) {
                        listener.onReceived(due.get(i), due.size() - 1 - i);
                    }
                }
                if (!due.isEmpty()) {
                    for (ChangeListener changeListener : changeListeners) {
                        changeListener.onIMChanged();
                    }
                }
            }
        });
    }

    /** The messages between the connected user and peerId, oldest first. */
    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String peerId) {
        List<Message> result = new ArrayList<>();
        String me = connectedUserId;
        if (me == null || peerId == null) {
            return result;
        }
        for (Stored s : messages) {
            if (s.type == type && ((s.from.equals(me) && s.to.equals(peerId)) || (s.to.equals(me) && s.from.equals(peerId)))) {
                result.add(view(s, me));
            }
        }
        return result;
    }

    /** The connected user's conversations, latest first. */
    public static synchronized List<Conversation> getConversations() {
        List<Conversation> result = new ArrayList<>();
        String me = connectedUserId;
        if (me == null) {
            return result;
        }
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Stored s : messages) {
            if (s.from.equals(me) || s.to.equals(me)) {
                Message m = view(s, me);
                String key = s.type + "/" + m.getTargetId();
                latest.remove(key);
                latest.put(key, m);
            }
        }
        for (Message m : latest.values()) {
            result.add(0, new Conversation(m.getConversationType(), m.getTargetId(), m));
        }
        return result;
    }

    // ---- test hooks (the peer's side) ----

    /** Test only: fromUserId sends content to toUserId; delivered at once if toUserId is connected, else on its next connect. */
    public static void injectIncomingMessageForTest(String fromUserId, String toUserId, MessageContent content) {
        store(Conversation.ConversationType.PRIVATE, fromUserId, toUserId, content);
        notifyChanged();
        if (toUserId.equals(connectedUserId)) {
            deliverPending();
        }
    }

    /** Test only: fromUserId starts typing a message of that MessageTag type (null: stopped typing). */
    public static void injectTypingStatusForTest(final String fromUserId, String typingContentType) {
        final Collection<TypingStatus> set = typingContentType == null
                ? Collections.<TypingStatus>emptyList()
                : Collections.singletonList(new TypingStatus(fromUserId, typingContentType, System.currentTimeMillis()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RongIMClient.TypingStatusListener listener = typingListener;
                if (listener != null) {
                    listener.onTypingStatusChanged(Conversation.ConversationType.PRIVATE, fromUserId, set);
                }
            }
        });
    }

    /** Test only: forgets all messages and the connection. */
    public static synchronized void resetForTest() {
        messages.clear();
        connectedUserId = null;
    }
}
