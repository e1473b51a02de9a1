// Stand-in for the RongCloud IMKit chat screen (io.rong.imkit.fragment.ConversationFragment),
// not on Maven Central: the messages with one peer in a plain ListView, an EditText and a send
// Button, built in code. The peer comes from the hosting activity's rong:// intent data
// (.../conversation/<type>?targetId=...).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.StandInIMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements StandInIMStore.ChangeListener {
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private MessageAdapter adapter;
    private ListView listView;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readTarget();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void readTarget() {
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data == null) {
            return;
        }
        targetId = data.getQueryParameter("targetId");
        String type = data.getLastPathSegment();
        if (type != null) {
            try {
                conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                conversationType = Conversation.ConversationType.PRIVATE;
            }
        }
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.length() == 0 || targetId == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text));
        onIMChanged();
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
        messages.clear();
        messages.addAll(StandInIMStore.getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 12, 24, 12);
            Message message = messages.get(position);
            String me = StandInIMStore.getConnectedUserId();
            String who = message.getSenderUserId() != null && message.getSenderUserId().equals(me)
                    ? "我" : ConversationListFragment.nameOf(message.getSenderUserId());
            String text = message.getContent() == null ? "" : message.getContent().getDigest();
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                text = text + " (发送失败)";
            }
            row.setText(who + ": " + text);
            return row;
        }
    }
}
