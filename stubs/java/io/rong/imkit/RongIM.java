// Stand-in for RongCloud IMKit's RongIM: connect, user info cache and provider, private chats, unread count.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Reactions to taps in a conversation; returning true consumes the tap. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, UserInfo> USER_CACHE = new HashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheProvided;
    private static ConversationBehaviorListener behaviorListener;

    private OnReceiveUnreadCountChangedListener unreadListener;
    private int reportedUnread = -1;

    private RongIM() {
        RongIMClient.addListener(new Runnable() {
            @Override
            public void run() {
                reportUnread();
            }
        });
    }

    /** Binds IM to the application; a new application starts with no users, listeners or messages. */
    public static synchronized void init(Context context) {
        if (RongIMClient.init(context)) {
            USER_CACHE.clear();
            userInfoProvider = null;
            behaviorListener = null;
            INSTANCE.unreadListener = null;
        }
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvided = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    /** The user's info from the cache, else from the provider; never null. */
    public static synchronized UserInfo getUserInfo(String userId) {
        UserInfo info = USER_CACHE.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheProvided) {
                USER_CACHE.put(userId, info);
            }
        }
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    public void refreshUserInfoCache(UserInfo info) {
        synchronized (RongIM.class) {
            USER_CACHE.put(info.getUserId(), info);
        }
    }

    /** Opens the private conversation with targetId through its rong:// link. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Reports the connected user's unread count (private conversations are all there are) now and on each change. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... types) {
        unreadListener = listener;
        reportedUnread = -1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reportUnread();
            }
        });
    }

    private void reportUnread() {
        int count = RongIMClient.getUnreadCount(null);
        if (unreadListener != null && count != reportedUnread) {
            reportedUnread = count;
            unreadListener.onMessageIncreased(count);
        }
    }
}
