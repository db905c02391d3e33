// Stand-in for RongCloud IMKit's ConversationListFragment: the connected user's private conversations, newest first.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a plain list view, fills one text row per peer (name, unread count, last message) from
 * RongIMClient, and rebuilds it on resume, on setUri and whenever the client's listener fires; a
 * tap opens the private chat. Unlike IMKit's list, only private conversations appear, as text rows
 * without portraits.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView list;
    private final List<String> peers = new ArrayList<>();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    /** rong://<package>/conversationlist?<type>=<aggregate>...: the types named are listed. */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String peer = peers.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), peer, RongIM.getUserInfo(peer).getName());
            }
        });
        RongIMClient.addListener(refresher);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.removeListener(refresher);
        list = null;
    }

    private void refresh() {
        if (list == null) {
            return;
        }
        peers.clear();
        List<String> rows = new ArrayList<>();
        if (uri == null || uri.getQueryParameter(Conversation.ConversationType.PRIVATE.getName()) != null) {
            for (String peer : RongIMClient.getConversationPeers()) {
                List<Message> messages = RongIMClient.getMessages(peer);
                int unread = RongIMClient.getUnreadCount(peer);
                peers.add(peer);
                rows.add(RongIM.getUserInfo(peer).getName() + (unread > 0 ? " (" + unread + ")" : "") + "\n"
                        + messages.get(messages.size() - 1).getText());
            }
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
