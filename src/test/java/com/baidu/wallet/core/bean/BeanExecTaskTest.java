package com.baidu.wallet.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BeanExecTaskTest {
    public static class Wallet implements Initializable {
        String name;

        @Override
        public void initialize(Context context) {
        }

        @Override
        public boolean isInitialized() {
            return name != null;
        }
    }

    static class Task extends BeanTask {
        final String url;

        final int method;

        Task(String url, int method) {
            super(RuntimeEnvironment.getApplication());
            this.url = url;
            this.method = method;
        }

        @Override
        public int getId() {
            return 7;
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public List getParams() {
            return Collections.singletonList(new BasicNameValuePair("who", "a b"));
        }

        @Override
        public String getPath() {
            return url;
        }

        @Override
        public boolean isCached() {
            return false;
        }
    }

    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(int id, int resultCode, String displayText) {
            results.add(id + " " + resultCode + " " + displayText);
        }

        @Override
        public void onResult(int id, Object result, String displayText) {
            results.add(result == null ? id + " null " + displayText : result);
        }
    };

    private HttpServer server;

    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                if ("POST".equals(exchange.getRequestMethod())) {
                    query = read(exchange.getRequestBody());
                }
                String body = "{\"code\":0,\"dataJson\":{\"name\":\"" + query + "\"}}";
                int status = 200;
                if (path.equals("/slow")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                } else if (path.equals("/busy")) {
                    body = "{\"code\":5003,\"displayMsg\":\"busy\"}";
                } else if (path.equals("/missing")) {
                    status = 404;
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    private Object run(String path, int method, Class responseClass) throws InterruptedException {
        new Task(base + path, method).execBean(responseClass, null, callback);
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertNull("one result only", results.poll(300, TimeUnit.MILLISECONDS));
        return result;
    }

    @Test
    public void requestsReportSuccessServerCodeAndErrors() throws Exception {
        assertEquals("who=a+b", ((Wallet) run("/get", 0, Wallet.class)).name);
        assertEquals("who=a+b", ((Wallet) run("/post", 1, Wallet.class)).name);
        assertEquals("7 5003 busy", run("/busy", 0, Wallet.class));
        assertEquals("7 -2 Not Found", run("/missing", 0, Wallet.class));
        assertEquals("7 null " + "{\"code\":0,\"dataJson\":{\"name\":\"who=a+b\"}}", run("/text", 0, String.class));
        int closedPort;
        ServerSocket socket = new ServerSocket(0);
        closedPort = socket.getLocalPort();
        socket.close();
        base = "http://127.0.0.1:" + closedPort;
        assertEquals("7 -15 数据解析失败，请稍后再试", run("/get", 0, Wallet.class));
    }

    @Test
    public void registriesKeepAndCancelRequests() throws Exception {
        Task task = new Task(base + "/slow", 0);
        BeanRequestRegistry.getInstance().putRequest("key_pay_request", task);
        assertSame(task, BeanRequestRegistry.getInstance().getRequest("key_pay_request"));
        assertEquals("x y", task.getParam("a=1&ID=x%20y", "ID"));

        task.execBean(Wallet.class, null, callback);
        CallbackRegistry.getInstance().addCallback("screen", task);
        CallbackRegistry.getInstance().removeCallbacks("screen");
        for (int i = 0; i < 100 && !task.finished; i++) {
            Thread.sleep(50);
        }
        assertTrue(task.finished);
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        BeanRequestRegistry.getInstance().removeFinished();
        assertNull(BeanRequestRegistry.getInstance().getRequest("key_pay_request"));
    }
}
