// Stand-in for RongCloud IMLib's RongIMClient: connection and a message store shared by every user of the app's process.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every message in one static in-memory list guarded by its own lock, and answers each query
 * by filtering that list for the connected user, whose id connect takes from the token's part
 * before ':'; each store change posts the registered listeners to the main thread. Unlike the real
 * SDK, nothing goes to RongCloud's servers: the token is never checked against them, and every
 * account in the process shares the one list, which only init with a new application empties.
 */
public class RongIMClient {

    /** Why a connection failed: the local store never fails, so it names no cause. */
    public enum ErrorCode {
    }

    /** Answer to connect, on the main thread. */
    public abstract static class ConnectCallback {

        /** Connected as userId. */
        public abstract void onSuccess(String userId);

        /** Not connected (the local store is always reachable, so only onTokenIncorrect occurs). */
        public abstract void onError(ErrorCode errorCode);

        /** The token names no user. */
        public abstract void onTokenIncorrect();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Message> MESSAGES = new ArrayList<>();
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String currentUserId;
    private static Context application;

    /**
     * Binds the store to the application: it lives as long as the application does, and a new
     * application (as each Robolectric test makes) starts with an empty store. True when it did.
     */
    public static synchronized boolean init(Context context) {
        Context app = context.getApplicationContext();
        if (app == application) {
            return false;
        }
        application = app;
        currentUserId = null;
        synchronized (MESSAGES) {
            MESSAGES.clear();
        }
        return true;
    }

    /**
     * Connects as the user the token was issued to: the token is "userId:secret" as the app
     * server issues it (a token without ':' is taken as the user id itself).
     */
    public static void connect(String token, final ConnectCallback callback) {
        if (token == null || token.trim().isEmpty() || token.startsWith(":")) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        final String userId = token.indexOf(':') > 0 ? token.substring(0, token.indexOf(':')) : token;
        currentUserId = userId;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        changed();
    }

    /** The connected user's id, or null before connect. */
    public static String getCurrentUserId() {
        return currentUserId;
    }

    /** Stores a text from the connected user to targetId. */
    public static void sendText(String targetId, String text) {
        synchronized (MESSAGES) {
            MESSAGES.add(new Message(currentUserId, targetId, text, System.currentTimeMillis()));
        }
        changed();
    }

    /** The messages between the connected user and peer, oldest first. */
    public static List<Message> getMessages(String peer) {
        List<Message> list = new ArrayList<>();
        String me = currentUserId;
        synchronized (MESSAGES) {
            for (Message m : MESSAGES) {
                if (me != null && (me.equals(m.getSenderUserId()) && peer.equals(m.getReceiverUserId())
                        || peer.equals(m.getSenderUserId()) && me.equals(m.getReceiverUserId()))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** The users the connected user has messages with, latest conversation first. */
    public static List<String> getConversationPeers() {
        Set<String> peers = new LinkedHashSet<>();
        String me = currentUserId;
        synchronized (MESSAGES) {
            for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                Message m = MESSAGES.get(i);
                if (me != null && me.equals(m.getSenderUserId())) {
                    peers.add(m.getReceiverUserId());
                } else if (me != null && me.equals(m.getReceiverUserId())) {
                    peers.add(m.getSenderUserId());
                }
            }
        }
        return new ArrayList<>(peers);
    }

    /** Unread messages to the connected user, from peer or (peer null) from anyone. */
    public static int getUnreadCount(String peer) {
        int count = 0;
        String me = currentUserId;
        synchronized (MESSAGES) {
            for (Message m : MESSAGES) {
                if (!m.isRead() && me != null && me.equals(m.getReceiverUserId())
                        && (peer == null || peer.equals(m.getSenderUserId()))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Marks every message from peer to the connected user as read. */
    public static void clearUnread(String peer) {
        boolean any = false;
        String me = currentUserId;
        synchronized (MESSAGES) {
            for (Message m : MESSAGES) {
                if (!m.isRead() && me != null && me.equals(m.getReceiverUserId()) && peer.equals(m.getSenderUserId())) {
                    m.setRead();
                    any = true;
                }
            }
        }
        if (any) {
            changed();
        }
    }

    /** listener runs on the main thread after each change of the store or of the connected user. */
    public static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    private static void changed() {
        for (final Runnable r : LISTENERS) {
            MAIN.post(r);
        }
    }
}
