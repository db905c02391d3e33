// Stand-in for RongCloud IMKit's ConversationFragment: the messages with one user and a box to send text.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ListView list;
    private EditText input;
    private boolean resumed;
    private List<Message> messages = new ArrayList<>();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /** rong://<package>/conversation/<type>?targetId=...: the conversation to show. */
    public void setUri(Uri uri) {
        List<String> path = uri.getPathSegments();
        type = Conversation.ConversationType.valueOf(path.get(path.size() - 1).toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(getActivity());
        list.setStackFromBottom(true);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty() || targetId == null) {
                    return;
                }
                if (RongIMClient.getCurrentUserId() == null) {
                    Toast.makeText(getActivity(), "未连接聊天服务", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In this stub only plain text can be sent, through RongIMClient.sendText; IMKit's
                // own conversation fragment also has an input area with emoji, voice and extension
                // plugins for other kinds of message.
                RongIMClient.sendText(targetId, text);
                input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        list.setAdapter(adapter);
        RongIMClient.addListener(refresher);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.removeListener(refresher);
        list = null;
    }

    /** Reloads the messages; while shown, what the peer sent counts as read. */
    private void refresh() {
        if (list == null || targetId == null) {
            return;
        }
        messages = RongIMClient.getMessages(targetId);
        adapter.notifyDataSetChanged();
        if (resumed) {
            RongIMClient.clearUnread(targetId);
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            final UserInfo sender = RongIM.getUserInfo(message.getSenderUserId());
            float dp = getActivity().getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(getActivity());
            row.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
            ImageView portrait = new ImageView(getActivity());
            portrait.setBackgroundColor(0xFFB0BEC5);
            portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (sender.getPortraitUri() != null) {
                com.bumptech.glide.Glide.with(getActivity()).load(sender.getPortraitUri().toString()).into(portrait);
            }
            row.addView(portrait, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
            TextView text = new TextView(getActivity());
            text.setPadding((int) (8 * dp), 0, 0, 0);
            text.setText(sender.getName() + "\n" + message.getText());
            row.addView(text);
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RongIM.getConversationBehaviorListener() != null) {
                        RongIM.getConversationBehaviorListener().onUserPortraitClick(getActivity(), type, sender);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return RongIM.getConversationBehaviorListener() != null
                            && RongIM.getConversationBehaviorListener().onUserPortraitLongClick(getActivity(), type, sender);
                }
            });
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    Matcher link = Patterns.WEB_URL.matcher(message.getText());
                    if (l != null && link.find()) {
                        l.onMessageLinkClick(getActivity(), link.group());
                    } else if (l != null) {
                        l.onMessageClick(getActivity(), v, message);
                    }
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return RongIM.getConversationBehaviorListener() != null
                            && RongIM.getConversationBehaviorListener().onMessageLongClick(getActivity(), v, message);
                }
            });
            return row;
        }
    };
}
