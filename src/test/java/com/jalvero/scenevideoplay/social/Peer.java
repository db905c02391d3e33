/*
 * Acts as a second client on the test server's socket. A daemon thread reads every
 * newline-terminated line into a synchronized list. The constructor sends a 1002 login and blocks
 * until a successful reply, from which it takes the IM token. Tests then send raw JSON lines and
 * wait for matching replies; close ends the socket, which ends the reader.
 */
package com.jalvero.scenevideoplay.social;

import static org.junit.Assert.fail;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A second user on the stand-in server: a plain socket that logs in and keeps every line it gets. */
class Peer implements Closeable {
    private final Socket socket;
    private final Writer out;
    /**
     * The reader thread adds while waitFor iterates, so waitFor also holds the list's own lock
     * while scanning.
     */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    /** The IM token the server gave at login. */
    final String imToken;

    Peer(String thirdPartyId, String account) throws IOException {
        socket = new Socket("127.0.0.1", 17001);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Nothing else reads the socket, so this thread must be running before the login reply is
        // awaited below.
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                    // closed
                }
            }
        };
        // As a daemon, a reader still blocked in readLine does not keep the JVM from exiting.
        reader.setDaemon(true);
        reader.start();
        send("{\"cmd\":1002,\"type\":4,\"thirdPartyId\":\"" + thirdPartyId + "\",\"account\":\"" + account + "\"}");
        imToken = JsonParser.parseString(waitFor("\"cmd\":1002", "\"result\":true")).getAsJsonObject().get("imToken").getAsString();
    }

    void send(String json) throws IOException {
        out.write(json + "\n");
        // The writer buffers, so each line is flushed to reach the server at once.
        out.flush();
    }

    /** Waits up to ten seconds for a line holding every given fragment. */
    String waitFor(String... parts) {
        long end = System.currentTimeMillis() + 10000;
        // Each pass rescans every line received so far, including ones matched before, and returns
        // the first match in arrival order. For example, ("cmd":1002, "result":true) needs both
        // fragments in one line.
        while (System.currentTimeMillis() < end) {
            synchronized (lines) {
                for (String line : lines) {
                    boolean all = true;
                    for (String part : parts) {
                        all &= line.contains(part);
                    }
                    if (all) {
                        return line;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and goes straight to the failure.
                break;
            }
        }
        // fail always throws AssertionError, so the return below is never reached.
        fail("peer got no line with " + java.util.Arrays.toString(parts) + ": " + lines);
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
