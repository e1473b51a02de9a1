/*
 * Hosts one chat conversation, taking its type, target and title from the launching intent's data
 * URI. The title bar changes only through the handler's message codes, which are sent here on
 * start and by the typing listener as typing statuses arrive. Once the target fields are set,
 * onCreate registers that listener with IMCenter and asks MessageApi for the target's user info,
 * whose callback adds a call button. onDestroy unregisters the listener.
 */
package com.nordenex.vshopbuyer.Index.Personal.Message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.nordenex.vshopbuyer.business.IMCenter;
import com.nordenex.vshopbuyer.business.PageTracker;
import com.nordenex.vshopbuyer.Library.Component.Activity.BaseActivity;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.address.MessageApi;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {
    /**
     * 更改标题
     */
    static final int MSG_RESET_TITLE = 0;
    /**
     * 状态：正在输入
     */
    static final int MSG_TYPING = 1;
    /**
     * 状态：正在讲话
     */
    static final int MSG_SPEAKING = 2;
    ActionBar actionBar;
    String targetId;
    Conversation.ConversationType conversationType;
    /**
     * Handles the title-bar message codes MSG_RESET_TITLE, MSG_TYPING and MSG_SPEAKING.
     */
    Handler handler = new ConversationHandler(this);
    String title;
    private ConversationListFragment conversationListFragment;
    private String targetIds;
    /**
     * 正在输入状态
     */
    private RongIMClient.TypingStatusListener typingStatusListener = new TypingStatusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        Intent intent = getIntent();
        // The last path segment is upper-cased to match an enum constant name; valueOf throws
        // IllegalArgumentException when no constant matches.
        String path = intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault());
        conversationType = Conversation.ConversationType.valueOf(path);
        Uri uri = intent.getData();
        targetId = uri.getQueryParameter("targetId");
        targetIds = uri.getQueryParameter("targetIds");
        title = uri.getQueryParameter("title");
        // The title field is assigned just above, because the handler reads activity.title when it
        // processes this message.
        handler.sendEmptyMessage(MSG_RESET_TITLE);
        IMCenter.setTypingStatusListener(typingStatusListener);
        IMCenter.getInstance().updateSpecialUidsConfig();
        // Runs after targetId is read, since TargetIdList copies it at construction.
        loadTargetUser();
    }


    // 查询对方信息，用于标题栏的拨打电话按钮
    private void loadTargetUser() {
        MessageApi.getUserList(new TargetIdList(this), new UserInfoCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Replaces the listener registered in onCreate with null, so this activity is no longer
        // the one receiving typing events once it is destroyed.
        IMCenter.setTypingStatusListener(null);
        super.onDestroy();
    }
}
