/*
 * Keeps one connection to the app server on a reader thread that reconnects forever, with a writer
 * thread per socket draining a shared outbox, and delivers each decoded reply on EventBus from the
 * main thread. onCreate first clears state left in statics by an earlier app instance (the old
 * connection, sticky events, menu counts), restores the user id, starts the IM client, then starts
 * the connection. Replies are decoded to the class InfoTypeRegistry picks, and the ones the whole
 * app keeps are written to UserPrefs before being posted. A generation count, bumped on each
 * connect and announced with ServiceReady, lets screens react once per connection. send may be
 * called before any connection exists; its lines wait in the outbox.
 */
package com.jalvero.scenevideoplay.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.config.MenuItemManager;
import com.jalvero.scenevideoplay.event.PushNewFriendEvent;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.info.push.PushAttention;
import com.jalvero.scenevideoplay.info.task.TaskOver;
import com.jalvero.scenevideoplay.mapping.InfoTypeRegistry;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The app: owns the one connection to the app server (host and port from values/config.xml),
 * over which requests and replies travel as one JSON object per line, UTF-8, both ways.
 */
public class PlayApplication extends Application {

    /**
     * Set first in onCreate, so getContext returns the current app from then on.
     */
    private static PlayApplication instance;
    /**
     * Static, so a later app instance in the same process can close the previous one.
     */
    private static ServerConnection connection;

    /** Posted on EventBus each time the connection to the server is (re)established. */
    public static final class ServiceReady {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new app starts from its saved state only (a test makes a new app in the same JVM).
        if (connection != null) {
            connection.close();
        }
        // Sticky events such as PushNewFriendEvent from an earlier instance would otherwise reach
        // new screens.
        EventBus.getDefault().removeAllStickyEvents();
        for (MenuItemManager.MenuItem item : MenuItemManager.getInstance().getMenuItems()) {
            item.setCount(0);
            item.setExtraCount(0);
        }
        Map<String, String> user = UserPrefs.getUserInfoMap(this);
        // No saved user map means logged out, so userId is null.
        BaseActivity.userId = user == null ? null : user.get(UserPrefs.KEY_ID);
        RongIM.init(this);
        final String imToken = UserPrefs.getImToken(this);
        if (imToken != null) {
            // The IM connect runs off the main thread; its callbacks are empty, so its outcome
            // changes nothing here.
            new Thread() {
                @Override
                public void run() {
                    connectRongIM(imToken);
                }
            }.start();
        }
        connection = new ServerConnection(this, getString(R.string.server_host),
                getResources().getInteger(R.integer.server_port));
        connection.start();
    }

    public static Context getContext() {
        return instance;
    }

    public void connectRongIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    /** Sends one JSON text; it waits in order until the connection is up. */
    public static void send(String json) {
        // Needs onCreate to have run, or connection is null. Lines go to the tail; only autoLogin
        // and a failed write put lines at the head.
        connection.outbox.add(json);
    }

    /** The number of the current connection (1 for the first), or 0 while not connected. */
    public static int connectedGeneration() {
        // Read into a local once, so both fields come from the same connection even if onCreate
        // replaces it meanwhile.
        ServerConnection c = connection;
        return c != null && c.connected ? c.generation : 0;
    }

    private static final class ServerConnection extends Thread {
        private final Context context;
        private final String host;
        private final int port;
        private final Gson gson = new Gson();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Outlives each socket, so lines not yet written are sent on the next connection.
         */
        final LinkedBlockingDeque<String> outbox = new LinkedBlockingDeque<>();
        volatile boolean connected;
        /**
         * Written only by the reader thread; volatile so screens on the main thread see the new
         * number.
         */
        volatile int generation;
        private volatile boolean closed;
        /**
         * Volatile so close() on another thread closes the socket the reader is using now.
         */
        private volatile Socket socket;

        ServerConnection(Context context, String host, int port) {
            super("server-reader");
            // A daemon thread, so it never keeps the process alive on its own.
            setDaemon(true);
            this.context = context;
            this.host = host;
            this.port = port;
        }

        void close() {
            // The flag stops both loops, the interrupt wakes the retry sleep, and closing the
            // socket makes a blocked connect or readLine throw.
            closed = true;
            interrupt();
            closeSocket();
        }

        private void closeSocket() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void run() {
            while (!closed) {
                Thread writer = null;
                try {
                    Socket s = new Socket();
                    socket = s;
                    // The socket is published before this check, so a close() racing with it
                    // either sees this socket or is seen here.
                    if (closed) {
                        break;
                    }
                    // Waits at most 5000 ms for the connection.
                    s.connect(new InetSocketAddress(host, port), 5000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Runs before the writer starts, so a saved login is the first line written on
                    // every new socket.
                    autoLogin();
                    writer = startWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                    // The number is bumped before connected turns true, so connectedGeneration
                    // never reports the old number as connected; the first connection is 1, a
                    // reconnect 2.
                    generation++;
                    connected = true;
                    postOnMain(new ServiceReady());
                    String line;
                    // readLine returns null when the server closes its end, which ends the loop
                    // and leads to a retry.
                    while ((line = in.readLine()) != null && !closed) {
                        handleLine(line);
                    }
                } catch (IOException e) {
                    // connection failed or dropped: retry below
                } finally {
                    // The writer is interrupted so it stops waiting in take and does not outlive
                    // its socket.
                    connected = false;
                    closeSocket();
                    if (writer != null) {
                        writer.interrupt();
                    }
                }
                try {
                    // One second between attempts; an interrupt from close() ends the thread here.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** Writes queued lines while the socket lasts; a line that fails to go out is queued again. */
        private Thread startWriter(final Writer out) {
            Thread writer = new Thread("server-writer") {
                @Override
                public void run() {
                    while (!closed) {
                        String line;
                        try {
                            // An interrupt while waiting ends the writer without taking a line, so
                            // nothing is lost.
                            line = outbox.take();
                        } catch (InterruptedException e) {
                            return;
                        }
                        try {
                            out.write(line + "\n");
                            out.flush();
                        } catch (IOException e) {
                            // Put back at the head, so the order of lines is kept for the next
                            // socket.
                            outbox.addFirst(line);
                            return;
                        }
                    }
                }
            };
            writer.setDaemon(true);
            writer.start();
            return writer;
        }

        /** Puts a login with the saved account first in line when a login is saved. */
        private void autoLogin() {
            String account = UserPrefs.getAccount(context);
            String thirdPartyId = UserPrefs.getThirdPartyId(context);
            // All three saved values must exist; otherwise nothing is queued and the user stays
            // logged out on the server.
            if (UserPrefs.getUserInfoMap(context) != null && account != null && thirdPartyId != null) {
                UserInfo login = new UserInfo();
                login.setCmd(1002);
                login.setType(4);
                login.setAccount(account);
                login.setThirdPartyId(thirdPartyId);
                // At the head, ahead of anything queued while offline.
                outbox.addFirst(gson.toJson(login));
            }
        }

        /** Decodes one reply, does what the whole app keeps of it, then hands it to the screens. */
        private void handleLine(String line) {
            BaseInfo info;
            try {
                // A reply the registry gives no class for, or that fails to parse or decode, is
                // dropped without notice.
                Class<?> clazz = InfoTypeRegistry.parseInfoClass(new JSONObject(line));
                if (clazz == null) {
                    return;
                }
                info = (BaseInfo) gson.fromJson(line, clazz);
            } catch (Exception e) {
                return;
            }
            if (info instanceof UserInfo) {
                UserInfo user = (UserInfo) info;
                // Only a reply carrying an id counts as a login.
                if (user.getId() != null) {
                    UserPrefs.saveUserInfo(context, user.getId(), user.getuName(), user.getHeadPo(),
                            user.getTuemToken(), user.getImToken(), user.getVip(), user.getFollow(), user.getGold());
                    BaseActivity.userId = user.getId();
                    // the server pushes each pending friend request again after a login
                    UserPrefs.saveType1008(context, null);
                }
            } else if (info instanceof FriendMessage) {
                // The raw line is stored as received, not re-encoded.
                UserPrefs.saveType1008(context, line);
            } else if (info instanceof PushNewFriend) {
                UserPrefs.saveType2003(context, line);
            } else if (info instanceof PushAttention) {
                UserPrefs.updateFollow(context, ((PushAttention) info).isAdd());
            } else if (info instanceof TaskOver) {
                UserPrefs.addGold(context, ((TaskOver) info).getGold());
            }
            // Every decoded reply is posted, including the ones already stored above.
            postOnMain(info);
        }

        /**
         * Posts the event on EventBus from the main thread, so that main-thread subscribers get it
         * at once. A new friend request also raises the messages badge first.
         */
        private void postOnMain(final Object event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops events still queued on the main thread from a connection that has
                    // since been closed.
                    if (closed) {
                        return;
                    }
                    if (event instanceof PushNewFriend) {
                        // Index 0 is the messages entry in MenuItemManager's fixed order. The
                        // sticky event stays for screens that register later.
                        MenuItemManager.MenuItem messages = MenuItemManager.getInstance().getMenuItems().get(0);
                        messages.setCount(messages.getCount() + 1);
                        EventBus.getDefault().postSticky(new PushNewFriendEvent());
                    }
                    // Posted as its runtime class; with EventBus's default event inheritance,
                    // subscribers to BaseInfo receive every reply.
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
