// Stand-in for the app's backend server: JSON lines on TCP 17001, HTTP (/beginAd, /sign, /pic, /video) on 17002, state in memory from stubs/server/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers each JSON line read from a TCP client with one JSON reply line carrying the same cmd and
 * type, then flushes the pushes that request queued for other connections; handle is synchronized,
 * so requests run one at a time over the state reset rebuilds from the seed. A connection is
 * anonymous until a 1002 login binds it to a user, and only OPEN pairs are answered before that.
 * Login issues tokens as id:uuid, the form RongIMClient.connect splits at ':'. start keeps one
 * server per JVM, and callers read received and codeFor to check the traffic.
 */
public class StandInServer implements Closeable {
    private static final String KEY = "backend.StandInServer";
    private static final String HOST = "http://127.0.0.1:17002";
    /** cmd/type pairs an anonymous connection may ask for. */
    private static final Set<String> OPEN = new HashSet<String>(java.util.Arrays.asList("1002/4", "1002/5", "1002/6",
            "1003/1", "1003/2", "1003/3", "1003/5", "1005/1", "1005/2", "1005/3", "1005/20", "1009/3", "1009/4", "1012/1",
            "1012/2", "1014/null"));
    private static StandInServer running;

    private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
    private final List<String> received = new ArrayList<String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    /** Pushes a request causes, sent after its reply. */
    private final List<Object[]> outbox = new ArrayList<Object[]>();
    private ServerSocket tcp;
    private HttpServer http;
    private JsonObject seed;
    private Map<String, JsonObject> users;
    private JsonArray rooms, gifts, videos, pets, tasks, requests;
    private Set<String> friends, follows, bills;
    private Map<String, Long> collects;
    private int nextId, nextMsg, nextVideo;

    private class Conn {
        Socket socket;
        Writer out;
        String user;
        int room;
    }

    public static synchronized StandInServer start() {
        if (running == null) {
            Object other = System.getProperties().get(KEY);
            if (other instanceof Closeable && !(other instanceof StandInServer)) {
                try {
                    ((Closeable) other).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            StandInServer server = new StandInServer();
            server.bind();
            System.getProperties().put(KEY, server);
            running = server;
        }
        running.reset();
        return running;
    }

    private void bind() {
        try {
            tcp = new ServerSocket();
            tcp.setReuseAddress(true);
            tcp.bind(new InetSocketAddress(17001));
            http = HttpServer.create(new InetSocketAddress(17002), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serveHttp(exchange);
                }
            });
            http.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                while (!tcp.isClosed()) {
                    try {
                        final Conn conn = new Conn();
                        conn.socket = tcp.accept();
                        conn.out = new OutputStreamWriter(conn.socket.getOutputStream(), StandardCharsets.UTF_8);
                        conns.add(conn);
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(conn);
                            }
                        });
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() {
        try {
            tcp.close();
            for (Conn c : conns) {
                c.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        http.stop(0);
        if (System.getProperties().get(KEY) == this) {
            System.getProperties().remove(KEY);
        }
        synchronized (StandInServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JsonObject s = seed.deepCopy();
        users = new LinkedHashMap<String, JsonObject>();
        nextId = 0;
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "id"), u);
            nextId = Math.max(nextId, Integer.parseInt(str(u, "id")) + 1);
        }
        rooms = s.getAsJsonArray("rooms");
        gifts = s.getAsJsonArray("gifts");
        videos = s.getAsJsonArray("videos");
        pets = s.getAsJsonArray("pets");
        tasks = s.getAsJsonArray("tasks");
        requests = s.getAsJsonArray("requests");
        nextMsg = requests.size() + 1;
        nextVideo = videos.size() + 1;
        friends = pairs(s, "friends", true);
        follows = pairs(s, "follows", false);
        collects = new LinkedHashMap<String, Long>();
        for (String c : pairs(s, "collects", false)) {
            collects.put(c, now());
        }
        bills = new HashSet<String>();
        codes.clear();
        received.clear();
        for (Conn c : conns) {
            c.room = 0;
        }
    }

    public synchronized List<String> received() {
        return new ArrayList<String>(received);
    }

    public synchronized void clearReceived() {
        received.clear();
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public void push(String userId, String jsonLine) {
        for (Conn c : conns) {
            if (userId.equals(c.user)) {
                send(c, jsonLine);
            }
        }
    }

    private void send(Conn c, String line) {
        synchronized (c) {
            try {
                c.out.write(line + "\n");
                c.out.flush();
            } catch (IOException e) {
                conns.remove(c);
            }
        }
    }

    private void serve(Conn c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    handle(c, line);
                } catch (RuntimeException e) {
                    System.out.println("[StandInServer] bad request " + line + ": " + e);
                }
            }
        } catch (IOException e) {
            // connection closed
        }
        conns.remove(c);
    }

    // ---- JSON helpers ----

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) {
            if (v != null && v.equals(str(e.getAsJsonObject(), k))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void add(JsonObject o, String k, int n) {
        o.addProperty(k, num(o, k) + n);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static Set<String> pairs(JsonObject s, String k, boolean unordered) {
        Set<String> set = new HashSet<String>();
        for (JsonElement e : s.getAsJsonArray(k)) {
            String a = e.getAsJsonArray().get(0).getAsString(), b = e.getAsJsonArray().get(1).getAsString();
            set.add(unordered ? pair(a, b) : a + "|" + b);
        }
        return set;
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : users.values()) {
            if (str(u, "uName").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private boolean online(String id) {
        for (Conn c : conns) {
            if (id.equals(c.user)) {
                return true;
            }
        }
        return false;
    }

    private int roomOf(Conn c) {
        return c.user != null ? num(users.get(c.user), "room") : c.room;
    }

    private void pushRoom(int room, JsonObject msg) {
        for (Conn c : conns) {
            if (room != 0 && roomOf(c) == room) {
                outbox.add(new Object[] {c, msg.toString()});
            }
        }
    }

    private void pushUser(String userId, String line) {
        for (Conn c : conns) {
            if (userId.equals(c.user)) {
                outbox.add(new Object[] {c, line});
            }
        }
    }

    private JsonObject friendInfo(JsonObject u) {
        JsonObject f = new JsonObject();
        f.addProperty("uId", str(u, "id"));
        f.addProperty("uName", str(u, "uName"));
        f.addProperty("headPo", str(u, "headPo"));
        f.addProperty("online", online(str(u, "id")));
        return f;
    }

    private int likes(JsonObject v) {
        int n = num(v, "like");
        for (String c : collects.keySet()) {
            if (c.endsWith("|" + str(v, "vId"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject videoView(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"vId", "vidUrl", "picUrl", "vName", "uId"}) {
            o.addProperty(k, str(v, k));
        }
        JsonObject owner = users.get(str(v, "uId"));
        o.addProperty("uName", str(owner, "uName"));
        o.addProperty("headPo", str(owner, "headPo"));
        o.addProperty("veryLike", String.valueOf(likes(v)));
        return o;
    }

    private JsonArray slice(List<JsonObject> list, JsonObject q) {
        int start = Math.max(0, num(q, "start")), end = q.has("end") ? Math.min(num(q, "end"), list.size()) : list.size();
        JsonArray a = new JsonArray();
        for (int i = start; i < end; i++) {
            a.add(list.get(i));
        }
        return a;
    }

    private JsonObject pet(int sid) {
        return find(pets, "sid", String.valueOf(sid));
    }

    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }

    // ---- requests ----

    private synchronized void handle(Conn c, String line) {
        received.add(line);
        outbox.clear();
        JsonObject q = JsonParser.parseString(line).getAsJsonObject();
        int cmd = num(q, "cmd");
        Integer type = q.has("type") && !q.get("type").isJsonNull() ? q.get("type").getAsInt() : null;
        String key = cmd + "/" + type;
        JsonObject r = new JsonObject();
        r.addProperty("cmd", cmd);
        if (type != null) {
            r.addProperty("type", type);
        }
        JsonObject me = c.user == null ? null : users.get(c.user);
        if (me == null && !OPEN.contains(key)) {
            r.addProperty("result", false);
        } else {
            answer(c, q, key, me, r);
            if (me != null && !failed(r.get("result"))) {
                countTask(me, key);
            }
        }
        send(c, r.toString());
        for (Object[] o : outbox) {
            send((Conn) o[0], (String) o[1]);
        }
        outbox.clear();
    }

    private static boolean failed(JsonElement result) {
        if (result != null && result.isJsonObject()) {
            return failed(result.getAsJsonObject().get("result"));
        }
        return result != null && result.isJsonPrimitive() && "false".equals(result.getAsString());
    }

    private void answer(Conn c, JsonObject q, String key, JsonObject me, JsonObject r) {
        String myId = me == null ? null : str(me, "id");
        JsonArray arr = new JsonArray();
        if (key.startsWith("1002/")) {
            if (key.equals("1002/5")) {
                String phone = str(q, "phoneNumber");
                boolean ok = phone != null && phone.matches("1\\d{10}");
                if (ok) {
                    String code = String.format("%04d", random.nextInt(10000));
                    codes.put(phone, code);
                    // No SMS is sent: the code only goes to standard output and to codeFor.
                    System.out.println("[StandInServer] SMS code for " + phone + ": " + code);
                }
                r.addProperty("result", ok);
            } else if (key.equals("1002/3")) {
                c.user = null;
                r.addProperty("result", true);
            } else {
                boolean phone = key.equals("1002/6");
                String tp = phone ? "4" : str(q, "thirdPartyId"), account = str(q, phone ? "phoneNumber" : "account");
                String code = str(q, "VerificationCode");
                if (account == null || account.isEmpty() || phone && (code == null || !code.equals(codes.get(account)))) {
                    r.addProperty("result", false);
                    r.add("collArr", arr);
                } else {
                    login(c, tp, account, r);
                }
            }
            return;
        }
        switch (key) {
            case "1003/1":
                for (JsonElement e : rooms) {
                    JsonObject o = copy(e.getAsJsonObject(), "roomId", "roomName", "pic");
                    int n = 0;
                    for (Conn other : conns) {
                        n += roomOf(other) == num(o, "roomId") ? 1 : 0;
                    }
                    o.addProperty("peopleNum", n);
                    arr.add(o);
                }
                r.add("arr", arr);
                break;
            case "1003/2": {
                JsonObject room = find(rooms, "roomId", str(q, "roomId"));
                if (room == null) {
                    r.addProperty("result", false);
                    break;
                }
                int id = num(room, "roomId");
                c.room = id;
                r.add("rtmp", room.get("rtmp"));
                r.add("hls", room.get("hls"));
                r.add("array", room.get("array").deepCopy());
                if (me != null) {
                    me.addProperty("room", id);
                    if (num(me, "vip") >= 5) {
                        JsonObject p = copy(me, "vip");
                        p.addProperty("cmd", 2011);
                        p.addProperty("name", str(me, "uName"));
                        p.addProperty("roomId", id);
                        p.addProperty("SERVER_ID", num(me, "id"));
                        pushRoom(id, p);
                    }
                }
                break;
            }
            case "1003/3":
                c.room = 0;
                if (me != null) {
                    me.remove("room");
                }
                r.addProperty("result", true);
                break;
            case "1003/4": {
                int room = roomOf(c);
                r.addProperty("result", room != 0);
                JsonObject p = copy(q, "chatStr", "chatType");
                p.addProperty("cmd", 2002);
                p.addProperty("pname", str(me, "uName"));
                p.addProperty("vip", Math.min(12, Math.max(0, num(me, "vip"))));
                p.addProperty("SERVER_ID", num(me, "id"));
                p.addProperty("roomId", room);
                pushRoom(room, p);
                break;
            }
            case "1003/5":
                for (JsonElement e : gifts) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("isSendState", 0);
                    arr.add(g);
                }
                r.add("giftArr", arr);
                break;
            case "1003/6": {
                int room = roomOf(c), n = num(q, "num");
                JsonObject roomObj = find(rooms, "roomId", String.valueOf(room));
                JsonObject star = roomObj == null ? null : find(roomObj.getAsJsonArray("array"), "sid", str(q, "paSid"));
                JsonObject gift = find(gifts, "sid", str(q, "giftSid"));
                boolean ok = star != null && gift != null && n > 0 && pay(me, gift, n);
                JsonObject res = new JsonObject();
                res.addProperty("result", ok);
                r.add("result", res);
                if (ok) {
                    add(star, "exp", num(gift, "exp") * n);
                    JsonObject p = new JsonObject();
                    p.addProperty("cmd", 2001);
                    p.addProperty("pname", str(me, "uName"));
                    p.addProperty("num", n);
                    p.addProperty("paName", str(star, "name"));
                    p.addProperty("giftSid", num(gift, "sid"));
                    p.addProperty("paSid", num(star, "sid"));
                    p.addProperty("exp", num(gift, "exp") * n);
                    p.addProperty("gold", num(me, "gold"));
                    p.addProperty("roomId", room);
                    pushRoom(room, p);
                }
                break;
            }
            case "1005/1":
            case "1005/2":
            case "1005/3": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonElement e : videos) {
                    list.add(e.getAsJsonObject());
                }
                final boolean hot = key.equals("1005/2");
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return hot ? likes(b) - likes(a) : Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
                    }
                });
                List<JsonObject> views = new ArrayList<JsonObject>();
                for (JsonObject v : list) {
                    views.add(videoView(v));
                }
                JsonObject target = r;
                if (!key.equals("1005/1")) {
                    target = new JsonObject();
                    r.add("result", target);
                }
                target.addProperty("len", views.size());
                target.add("arr", slice(views, q));
                break;
            }
            case "1005/7": {
                JsonObject v = find(videos, "vId", str(q, "vId"));
                String text = str(q, "lm");
                boolean ok = v != null && text != null && !text.trim().isEmpty();
                if (ok) {
                    JsonObject m = new JsonObject();
                    m.addProperty("uId", myId);
                    m.addProperty("lm", text);
                    m.addProperty("nowTime", now());
                    v.getAsJsonArray("lm").add(m);
                }
                r.addProperty("result", String.valueOf(ok));
                r.addProperty("currTime", now());
                break;
            }
            case "1005/20": {
                JsonObject v = find(videos, "vId", str(q, "vId"));
                r.addProperty("currTime", String.valueOf(now()));
                if (v != null) {
                    JsonObject d = videoView(v);
                    for (JsonElement e : v.getAsJsonArray("lm")) {
                        JsonObject m = copy(e.getAsJsonObject(), "lm", "nowTime");
                        JsonObject u = users.get(str(e.getAsJsonObject(), "uId"));
                        m.addProperty("uName", str(u, "uName"));
                        m.addProperty("headPo", str(u, "headPo"));
                        arr.add(m);
                    }
                    d.add("lm", arr);
                    r.add("result", d);
                }
                break;
            }
            case "1006/1": {
                JsonObject v = find(videos, "vId", str(q, "vId"));
                if (v != null && !collects.containsKey(myId + "|" + str(v, "vId"))) {
                    collects.put(myId + "|" + str(v, "vId"), now());
                }
                r.addProperty("collNum", v == null ? 0 : likes(v));
                break;
            }
            case "1006/2":
                r.addProperty("result", collects.remove(myId + "|" + str(q, "vId")) != null);
                break;
            case "1006/3":
            case "1007/11":
                for (JsonElement e : videos) {
                    JsonObject v = e.getAsJsonObject();
                    Long time = collects.get(myId + "|" + str(v, "vId"));
                    if (key.equals("1007/11") ? follows.contains(myId + "|" + str(v, "uId")) : time != null) {
                        JsonObject o = videoView(v);
                        o.addProperty("collTime", key.equals("1006/3") ? time : v.get("time").getAsLong());
                        arr.add(o);
                    }
                }
                if (key.equals("1007/11")) {
                    r.add("followVideo", arr);
                } else {
                    JsonObject res = new JsonObject();
                    res.add("arr", arr);
                    r.add("result", res);
                }
                break;
            case "1007/1": {
                String name = str(q, "newName");
                if (name != null && !name.trim().isEmpty() && userByName(name.trim()) == null) {
                    me.addProperty("uName", name.trim());
                }
                JsonObject res = new JsonObject();
                res.addProperty("changeName", str(me, "uName"));
                r.add("result", res);
                break;
            }
            case "1007/2":
                taskData(me, r);
                break;
            case "1007/3": {
                String card = str(q, "idCard");
                boolean ok = card != null && card.matches("\\d{15}|\\d{17}[\\dX]") && str(q, "realName") != null;
                if (ok) {
                    me.addProperty("realName", str(q, "realName"));
                    me.addProperty("idcard", true);
                }
                r.addProperty("idcard", ok);
                break;
            }
            case "1007/4":
                me.addProperty("headPo", HOST + "/pic/" + str(q, "pic"));
                r.addProperty("result", true);
                r.add("headPo", me.get("headPo"));
                break;
            case "1007/5":
            case "1007/6":
            case "1007/7": {
                String field = key.equals("1007/5") ? "sex" : key.equals("1007/6") ? "birth" : "loc";
                boolean ok = str(q, field) != null;
                if (ok) {
                    me.addProperty(field, str(q, field));
                }
                r.addProperty("result", ok);
                break;
            }
            case "1007/9":
                for (String k : new String[] {"sex", "birth", "loc", "idcard"}) {
                    if (!"".equals(str(me, k))) {
                        r.add(k, me.get(k));
                    }
                }
                break;
            case "1007/10": {
                String url = str(q, "vUrl");
                r.addProperty("result", url != null);
                if (url != null) {
                    JsonObject v = new JsonObject();
                    v.addProperty("vId", String.valueOf(nextVideo++));
                    v.addProperty("uId", myId);
                    v.addProperty("vName", str(q, "vName"));
                    v.addProperty("vidUrl", HOST + "/video/" + url);
                    v.addProperty("picUrl", HOST + "/pic/" + url + ".png");
                    v.addProperty("like", 0);
                    v.addProperty("time", now());
                    v.add("lm", new JsonArray());
                    videos.add(v);
                }
                break;
            }
            case "1008/1": {
                JsonObject to = userByName(str(q, "name"));
                boolean ok = to != null && to != me && !friends.contains(pair(myId, str(to, "id")));
                r.addProperty("result", ok);
                if (ok) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", String.valueOf(nextMsg++));
                    m.addProperty("from", myId);
                    m.addProperty("to", str(to, "id"));
                    requests.add(m);
                    pushUser(str(to, "id"), requestPush(m));
                }
                break;
            }
            case "1008/2":
            case "1008/3": {
                JsonObject m = find(requests, "id", str(q, "messageId"));
                boolean ok = m != null && myId.equals(str(m, "to"));
                r.addProperty("result", ok);
                r.add("messageId", q.get("messageId"));
                if (ok) {
                    requests.remove(m);
                    if (key.equals("1008/2")) {
                        friends.add(pair(myId, str(m, "from")));
                        r.add("friend", friendInfo(users.get(str(m, "from"))));
                    }
                }
                break;
            }
            case "1008/4":
                for (JsonElement e : requests) {
                    if (myId.equals(str(e.getAsJsonObject(), "to"))) {
                        arr.add(message(e.getAsJsonObject()));
                    }
                }
                r.addProperty("messageLen", arr.size());
                r.add("friendMessages", arr);
                break;
            case "1009/1": {
                int online = 0;
                for (JsonObject u : users.values()) {
                    if (friends.contains(pair(myId, str(u, "id")))) {
                        JsonObject f = friendInfo(u);
                        online += f.get("online").getAsBoolean() ? 1 : 0;
                        arr.add(f);
                    }
                }
                r.addProperty("onlineCount", online);
                r.add("arr", arr);
                break;
            }
            case "1009/2": {
                String uid = str(q, "uid");
                boolean ok = uid != null && friends.remove(pair(myId, uid));
                r.addProperty("result", ok);
                if (ok) {
                    pushUser(uid, "{\"cmd\":2007,\"uId\":\"" + myId + "\"}");
                }
                break;
            }
            case "1009/3": {
                String name = str(q, "uName");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject u : users.values()) {
                    if (u != me && name != null && !name.isEmpty() && str(u, "uName").contains(name)) {
                        hits.add(friendInfo(u));
                    }
                }
                JsonObject res = new JsonObject();
                res.addProperty("conLen", hits.size());
                res.add("arr", slice(hits, q));
                r.add("result", res);
                break;
            }
            case "1009/4": {
                JsonObject u = userByName(str(q, "uName"));
                String id = u == null ? "0" : str(u, "id");
                int fans = 0, followsNum = 0;
                for (String f : follows) {
                    fans += f.endsWith("|" + id) ? 1 : 0;
                    followsNum += f.startsWith(id + "|") ? 1 : 0;
                }
                for (JsonElement e : videos) {
                    if (id.equals(str(e.getAsJsonObject(), "uId"))) {
                        arr.add(e.getAsJsonObject().get("vidUrl"));
                    }
                }
                r.addProperty("id", Long.parseLong(id));
                r.add("uName", u == null ? q.get("uName") : u.get("uName"));
                r.add("headPo", u == null ? null : u.get("headPo"));
                r.addProperty("fansNum", fans);
                r.addProperty("followsNum", followsNum);
                r.addProperty("isFans", follows.contains(myId + "|" + id));
                r.add("videos", arr);
                break;
            }
            case "1009/5": {
                String id = str(q, "id");
                boolean ok = id != null && users.containsKey(id) && !id.equals(myId);
                boolean known = ok;
                if (ok && !follows.add(myId + "|" + id)) {
                    follows.remove(myId + "|" + id);
                    ok = false;
                }
                r.addProperty("result", ok);
                if (known) {
                    pushUser(myId, "{\"cmd\":2013,\"add\":" + ok + "}");
                }
                break;
            }
            case "1012/1":
                for (JsonElement e : pets) {
                    arr.add(copy(e.getAsJsonObject(), "sid", "dogName", "dogIcon", "actorIcon", "actorName"));
                }
                r.add("show", arr);
                break;
            case "1012/2": {
                JsonObject p = pet(num(q, "dogSid"));
                if (p != null) {
                    JsonObject show = p.deepCopy();
                    List<JsonObject> ranks = new ArrayList<JsonObject>();
                    for (JsonElement e : show.getAsJsonArray("ranking")) {
                        ranks.add(e.getAsJsonObject());
                    }
                    Collections.sort(ranks, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return num(b, "exp") - num(a, "exp");
                        }
                    });
                    show.add("ranking", slice(ranks, new JsonObject()));
                    r.add("show", show);
                }
                break;
            }
            case "1012/3": {
                JsonObject p = pet(num(q, "dogSid")), gift = find(gifts, "sid", str(q, "giftSid"));
                int n = num(q, "num");
                boolean ok = p != null && gift != null && n > 0 && pay(me, gift, n);
                r.addProperty("result", ok);
                r.addProperty("exp", ok ? num(gift, "exp") * n : 0);
                r.add("gold", me.get("gold"));
                if (ok) {
                    add(p, "exp", num(gift, "exp") * n);
                    JsonObject rank = find(p.getAsJsonArray("ranking"), "name", str(me, "uName"));
                    if (rank == null) {
                        rank = new JsonObject();
                        rank.add("pic", me.get("headPo"));
                        rank.addProperty("name", str(me, "uName"));
                        p.getAsJsonArray("ranking").add(rank);
                    }
                    add(rank, "exp", num(gift, "exp") * n);
                }
                break;
            }
            case "1014/null":
                r.add("array", seed.get("banner").deepCopy());
                break;
            case "1015/3": {
                int money = num(q, "money");
                if (money > 0 && num(me, "gold") >= money) {
                    add(me, "gold", -money);
                    add(me, "charge", money);
                    me.addProperty("vip", Math.max(1, num(me, "vip")));
                }
                r.add("vip", me.get("vip"));
                r.addProperty("charge", num(me, "charge"));
                r.add("gold", me.get("gold"));
                break;
            }
            case "1015/4": {
                // As a backend does: ask BeeCloud about the bill, credit it once and only when paid.
                cn.beecloud.entity.BCBillOrder bill = cn.beecloud.BCPay.bill(str(q, "objectId"));
                if (bill != null && bill.getPayResult() && bills.add(bill.getId())) {
                    add(me, "gold", num(seed.getAsJsonObject("goldByFen"), String.valueOf(bill.getTotalFee())));
                }
                r.add("vip", me.get("vip"));
                r.addProperty("charge", num(me, "charge"));
                r.add("gold", me.get("gold"));
                break;
            }
            default:
                r.addProperty("result", false);
        }
    }

    private void login(Conn c, String thirdPartyId, String account, JsonObject r) {
        JsonObject u = null;
        for (JsonObject each : users.values()) {
            if (account.equals(str(each, "account")) && thirdPartyId != null && thirdPartyId.equals(str(each, "thirdPartyId"))) {
                u = each;
            }
        }
        if (u == null) {
            String id = String.valueOf(nextId++);
            u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("thirdPartyId", thirdPartyId);
            u.addProperty("account", account);
            u.addProperty("uName", "用户" + id);
            u.addProperty("headPo", HOST + "/pic/u" + id + ".png");
            u.addProperty("vip", 0);
            u.add("gold", seed.get("newUserGold"));
            u.addProperty("sex", "");
            u.addProperty("birth", "");
            u.addProperty("loc", "");
            u.addProperty("idcard", false);
            users.put(id, u);
        }
        String id = str(u, "id");
        c.user = id;
        for (JsonElement e : requests) {
            if (id.equals(str(e.getAsJsonObject(), "to"))) {
                outbox.add(new Object[] {c, requestPush(e.getAsJsonObject())});
            }
        }
        if (c.room != 0) {
            u.addProperty("room", c.room);
        }
        String token = id + ":" + UUID.randomUUID();
        r.addProperty("result", true);
        r.addProperty("id", id);
        r.addProperty("tuemToken", token);
        r.addProperty("imToken", token);
        for (String k : new String[] {"uName", "headPo", "vip", "gold"}) {
            r.add(k, u.get(k));
        }
        int follow = 0;
        JsonArray coll = new JsonArray();
        for (String f : follows) {
            follow += f.startsWith(id + "|") ? 1 : 0;
        }
        for (String k : collects.keySet()) {
            if (k.startsWith(id + "|")) {
                coll.add(k.substring(id.length() + 1));
            }
        }
        r.addProperty("follow", follow);
        r.add("collArr", coll);
    }

    /** Push 2003: a friend request, sent when it is made and again at each login of its addressee. */
    private String requestPush(JsonObject m) {
        JsonObject p = new JsonObject();
        p.addProperty("cmd", 2003);
        p.add("message", message(m));
        return p.toString();
    }

    private JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.addProperty("fromName", str(users.get(str(m, "from")), "uName"));
        return o;
    }

    private static boolean pay(JsonObject me, JsonObject gift, int n) {
        int cost = (int) Math.ceil(gift.get("price").getAsDouble() * n);
        if (num(me, "gold") < cost) {
            return false;
        }
        add(me, "gold", -cost);
        return true;
    }

    private void countTask(JsonObject me, String key) {
        if (!me.has("done")) {
            me.add("done", new JsonObject());
        }
        JsonObject done = me.getAsJsonObject("done");
        add(done, key, 1);
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            if (key.equals(str(t, "on")) && num(done, key) == num(t, "count")) {
                add(me, "gold", num(t, "gold"));
                pushUser(str(me, "id"), "{\"cmd\":2009,\"gold\":" + num(t, "gold") + "}");
            }
        }
    }

    private void taskData(JsonObject me, JsonObject r) {
        JsonObject done = me.has("done") ? me.getAsJsonObject("done") : new JsonObject();
        JsonArray arr = new JsonArray();
        int finished = 0, gold = 0;
        for (JsonElement e : tasks) {
            JsonObject t = copy(e.getAsJsonObject(), "sid", "taskName", "desc", "icon", "count", "gold");
            int count = num(t, "count"), cur = Math.min(count, num(done, str(e.getAsJsonObject(), "on")));
            t.addProperty("currCount", cur);
            t.addProperty("finish", cur >= count);
            if (cur >= count) {
                finished++;
                gold += num(t, "gold");
            }
            arr.add(t);
        }
        r.addProperty("getGold", gold);
        r.addProperty("finished", finished);
        r.addProperty("unfinished", arr.size() - finished);
        r.add("tasks", arr);
    }

    // ---- HTTP ----

    private void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String mime = "application/json";
        if (path.equals("/beginAd")) {
            JsonObject o = new JsonObject();
            synchronized (this) {
                received.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                o.add("ad", seed.get("ad").deepCopy());
            }
            body = o.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/sign")) {
            body = sign(new String(readAll(ex), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            mime = "text/plain";
        } else if (path.startsWith("/pic/")) {
            // Every /pic/ path gets a flat 32 by 32 colour made from the path's hash, not a stored
            // picture, so any avatar or upload link resolves.
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() | 0x404040));
            g.fillRect(0, 0, 32, 32);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
            mime = "image/png";
        } else if (path.startsWith("/video/")) {
            // The body is one line of text, not playable video, though it is labelled video/mp4.
            body = ("stand-in video " + path).getBytes(StandardCharsets.UTF_8);
            mime = "video/mp4";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", mime);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** KS3 signature: "KSS accessKey:" + base64(HMAC-SHA1(secret, verb\nmd5\ntype\ndate\nheaders+resource)). */
    private String sign(String body) {
        Map<String, String> p = new HashMap<String, String>();
        try {
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey().toLowerCase(), e.getValue().getAsString());
                }
            } else {
                for (String kv : body.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8").toLowerCase(), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            String text = v(p, "httpverb") + "\n" + v(p, "contentmd5") + "\n" + v(p, "contenttype") + "\n" + v(p, "date")
                    + "\n" + v(p, "canonicalizedkssheaders") + v(p, "canonicalizedresource");
            Mac mac = Mac.getInstance("HmacSHA1");
            synchronized (this) {
                mac.init(new SecretKeySpec(str(seed, "secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                return "KSS " + str(seed, "accessKey") + ":"
                        + Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String v(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }
}
