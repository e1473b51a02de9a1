// Stand-in for the RongCloud IMKit entry point (io.rong.imkit.RongIM), not on Maven Central.
// A small working replacement over the in-process StandInIMStore: connect/disconnect, sending
// (with the app's OnSendMessageListener), the user info cache fed by the app's UserInfoProvider,
// and the conversation list / private chat screens (opened by rong:// intents, as IMKit does).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static Context appContext;
    private static String appKey;

    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private OnSendMessageListener sendMessageListener;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> requestedUserIds = new HashSet<>();

    public interface UserInfoProvider {
        /** May return null and answer later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Sees each message before it is sent; returning null cancels it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_CONNECTED
    }

    private RongIM() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The key is only stored and never used in this stub, while the real SDK identifies the app to
     * RongCloud with its app key.
     */
    public static void init(Context context, String key) {
        init(context);
        appKey = key;
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Answers on the main thread: onSuccess(userId), onTokenIncorrect, or onError when the backend can't be reached. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        StandInIMStore.connect(token, callback);
    }

    public void disconnect() {
        StandInIMStore.disconnect();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (instance) {
            instance.userInfoProvider = provider;
            instance.cacheUserInfo = isCacheUserInfo;
            instance.requestedUserIds.clear();
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        StandInIMStore.setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        StandInIMStore.notifyChanged();
    }

    /** The cached user info, asking the provider once when it is not known yet; may be null. */
    public UserInfo getUserInfo(String userId) {
        UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null || userId == null || userInfoProvider == null || requestedUserIds.contains(userId)) {
                return cached;
            }
            requestedUserIds.add(userId);
            provider = userInfoProvider;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                if (cacheUserInfo) {
                    userInfoCache.put(userId, info);
                } else {
                    requestedUserIds.remove(userId);
                }
            }
        }
        return info;
    }

    public String getCurrentUserId() {
        return StandInIMStore.getConnectedUserId();
    }

    /** Sends content from the connected user; the send listener sees it before and after. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        OnSendMessageListener listener = sendMessageListener;
        Message outgoing = new Message(0, type, targetId, getCurrentUserId(), content, System.currentTimeMillis(),
                Message.SentStatus.SENDING);
        if (listener != null) {
            outgoing = listener.onSend(outgoing);
            if (outgoing == null) {
                return null;
            }
        }
        Message sent = StandInIMStore.send(outgoing.getConversationType(), outgoing.getTargetId(), outgoing.getContent());
        if (listener != null) {
            listener.onSent(sent, sent.getSentStatus() == Message.SentStatus.FAILED ? SentMessageErrorCode.NOT_CONNECTED : null);
        }
        return sent;
    }

    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getPackageName() + "/conversationlist"));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        start(context, uri);
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
