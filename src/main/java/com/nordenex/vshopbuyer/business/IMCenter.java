package com.nordenex.vshopbuyer.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.AppContext;
import com.nordenex.vshopbuyer.Index.Personal.Message.ConversationActivity;
import com.nordenex.vshopbuyer.Index.Personal.Message.ConversationListActivity;
import com.nordenex.vshopbuyer.Model.Receive.Message.SpecialUidsConfigData;
import com.nordenex.vshopbuyer.Model.Receive.Public.Login;
import com.nordenex.vshopbuyer.address.MessageApi;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * The app's side of the IM: sets up the IM kit with the app's listeners, connects with the IM
 * token the backend issued (Login.ryToken) and follows login and logout, keeps the unread red
 * point, opens the conversation screens, and keeps the "special" user ids whose chats are also
 * sent to the shop backend.
 */
public class IMCenter {
    /**
     * A local broadcast for login and logout, followed by loginReceiver.
     */
    public static final String ACTION_LOGIN_STATE_CHANGED = "com.nordenex.vshopbuyer.local.LOGIN_STATE_CHANGED";
    /**
     * Sent on every setRedPointEnabled call, even when the value is unchanged.
     */
    public static final String ACTION_REDPOINT_CHANGED = "com.nordenex.vshopbuyer.local.IM_REDPOINT_CHANGED";
    /** Seconds a special-uids config stays valid when it names no valid expire. */
    private static final long DEFAULT_EXPIRE = 600;

    private static final IMCenter instance = new IMCenter();

    /** When specialUidsConfig was fetched, in seconds. */
    long lastCheckTime;
    SpecialUidsConfigData specialUidsConfig;
    private final Set<String> specialUids = new HashSet<>();
    private boolean redPointEnabled;
    private String currentUserId;
    private IMLoginReceiver loginReceiver;

    public static IMCenter getInstance() {
        return instance;
    }

    public static void setTypingStatusListener(RongIMClient.TypingStatusListener listener) {
        RongIMClient.setTypingStatusListener(listener);
    }

    /**
     * Once per process: registers the user-info provider and the message listeners, follows the
     * login state, and connects a login kept from an earlier run.
     */
    public synchronized void init(Application application) {
        // loginReceiver doubles as the done flag. It is set only here, so a second call returns.
        if (loginReceiver != null) {
            return;
        }
        // The kit is set up before any listener is set or any connect happens.
        RongIM.init(application, ThirdPartyKeys.imAppKey);
        RongIM.setUserInfoProvider(new UserInfoProviderImpl(this), true);
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(this));
        RongIM.getInstance().setSendMessageListener(new SendMessageListener(this));
        loginReceiver = new IMLoginReceiver(this);
        // Registered before the stored-login check, so later login changes are followed too.
        LocalBroadcast.registerReceiver(ACTION_LOGIN_STATE_CHANGED, loginReceiver);

        if (AppContext.isLoggedIn()) {
            // A stored login without an IM token fetches one rather than connecting.
            if (TextUtils.isEmpty(AppContext.getInstance().getGlobalValue().getLogin().ryToken)) {
                MessageApi.getRyToken(new RongTokenCallback(loginReceiver));
            } else {
                connectRongIM();
            }
        }
    }

    /**
     * Connects with the stored IM token; a rejected token is fetched again once by
     * RongConnectCallback.
     */
    public void connectRongIM() {
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        // With no token nothing connects, and nothing is reported.
        if (TextUtils.isEmpty(login.ryToken)) {
            return;
        }
        RongIM.connect(login.ryToken, new RongConnectCallback(this));
    }

    /**
     * The IM user id the connection was made for; the user's own name and avatar are taken from
     * the login.
     */
    public void setCurrentUser(String userId) {
        currentUserId = userId;
        // An empty id clears the current user without touching the IM cache.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Login login = AppContext.getInstance().getGlobalValue().getLogin();
        // A login without an avatar gives a null portrait.
        Uri portrait = TextUtils.isEmpty(login.avatarM) ? null : Uri.parse(login.avatarM);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, login.nickname, portrait));
    }

    public boolean isRedPointEnabled() {
        return redPointEnabled;
    }

    /**
     * Sets the unread red point and tells the red-point views through a local broadcast.
     */
    public void setRedPointEnabled(boolean enabled) {
        redPointEnabled = enabled;
        LocalBroadcast.sendBroadcast(ACTION_REDPOINT_CHANGED);
    }

    /**
     * Opens the conversation list screen with the rong:// address it is declared for.
     */
    public void startConversationList(Context context) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversationlist");
        start(context, uri, ConversationListActivity.class);
    }

    /**
     * Opens the private chat with targetId; ConversationActivity reads the type from the last path
     * segment and targetId and title from the query.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        // The path ends in the lower-case type name, "private". A null title is sent as empty.
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        start(context, uri, ConversationActivity.class);
    }

    private static void start(Context context, Uri uri, Class<?> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClass(context, screen);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fetches the special-uids config when none is known or the known one has expired.
     */
    public void updateSpecialUidsConfig() {
        // In seconds, to match lastCheckTime and expire.
        long now = System.currentTimeMillis() / 1000;
        long expire = DEFAULT_EXPIRE;
        if (specialUidsConfig != null) {
            try {
                // A missing or non-numeric expire falls back to 600 seconds.
                expire = Long.parseLong(specialUidsConfig.expire);
            } catch (NumberFormatException e) {
                expire = DEFAULT_EXPIRE;
            }
        }
        // e.g. with expire 300 and a fetch at 1000, a new fetch starts once now passes 1300.
        // Nothing here sets lastCheckTime or the config.
        if (specialUidsConfig == null || now - lastCheckTime > expire) {
            MessageApi.getSpecialUidsConfig(new SpecialUidsCallback(this));
        }
    }

    /**
     * uids is the config's company_chat_user: user ids separated by commas.
     */
    public synchronized void setSpecialUids(String uids) {
        // Cleared first, so null empties the set.
        specialUids.clear();
        if (uids == null) {
            return;
        }
        // e.g. " a, ,b " gives {a, b}: parts are trimmed and empty ones are dropped.
        for (String uid : uids.split(",")) {
            String trimmed = uid.trim();
            if (trimmed.length() > 0) {
                specialUids.add(trimmed);
            }
        }
    }

    /**
     * An exact, case-sensitive match against the trimmed ids.
     */
    public synchronized boolean isSpecialUid(String uid) {
        return uid != null && specialUids.contains(uid);
    }
}
