// Stand-in for the RongCloud IMKit conversation list (io.rong.imkit.fragment.ConversationListFragment),
// not on Maven Central: the connected user's conversations, latest first, in a plain ListView built
// in code (peer name, last message); a tap opens the private chat.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.StandInIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements StandInIMStore.ChangeListener {
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                // Every tap opens a private chat, whatever the conversation's type, while the
                // SDK's list opens each conversation in its own type, such as a group chat.
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), nameOf(conversation.getTargetId()));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        StandInIMStore.addChangeListener(this);
        onIMChanged();
    }

    @Override
    public void onPause() {
        StandInIMStore.removeChangeListener(this);
        super.onPause();
    }

    @Override
    public void onIMChanged() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(StandInIMStore.getConversations());
        emptyView.setText(StandInIMStore.getConnectedUserId() == null ? "未连接" : "暂无会话");
        adapter.notifyDataSetChanged();
    }

    static String nameOf(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null && info.getName().length() > 0 ? info.getName() : userId;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(24, 16, 24, 16);
                TextView name = new TextView(context);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                row.addView(name);
                TextView last = new TextView(context);
                last.setSingleLine(true);
                row.addView(last);
            }
            Conversation conversation = conversations.get(position);
            ((TextView) row.getChildAt(0)).setText(nameOf(conversation.getTargetId()));
            String digest = conversation.getLatestMessage() == null || conversation.getLatestMessage().getContent() == null
                    ? "" : conversation.getLatestMessage().getContent().getDigest();
            ((TextView) row.getChildAt(1)).setText(digest);
            return row;
        }
    }
}
