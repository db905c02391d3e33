// Stand-in for the KS3 SDK's Ks3Client: stores objects in a local folder after signing.
package com.ksyun.ks3.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Ks3Client {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AuthListener auth;
    private final Context context;
    private Ks3ClientConfiguration configuration = Ks3ClientConfiguration.getDefaultConfiguration();
    private final List<Upload> running = new ArrayList<>();

    public Ks3Client(AuthListener auth, Context context) {
        this.auth = auth;
        this.context = context.getApplicationContext();
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Signs the request through the auth listener, then stores the file as bucket/key. */
    public void putObject(PutObjectRequest request, PutObjectResponseHandler handler) {
        Upload upload = new Upload(request, handler);
        synchronized (running) {
            running.add(upload);
        }
        new Thread(upload, "ks3-put").start();
    }

    /** Stops every upload of this client that has not finished. */
    public void cancel(Context context) {
        synchronized (running) {
            for (Upload u : running) {
                u.cancelled = true;
            }
        }
    }

    /** The folder objects are kept in: the string setting ks3_storage_dir under the app's files dir. */
    private File storageDir() {
        int id = context.getResources().getIdentifier("ks3_storage_dir", "string", context.getPackageName());
        return new File(context.getFilesDir(), context.getString(id));
    }

    private class Upload implements Runnable {
        final PutObjectRequest request;
        final PutObjectResponseHandler handler;
        volatile boolean cancelled;
        private int lastPercent = -1;

        Upload(PutObjectRequest request, PutObjectResponseHandler handler) {
            this.request = request;
            this.handler = handler;
        }

        private void post(final Runnable r) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        r.run();
                    }
                }
            });
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onTaskStart();
                }
            });
            String resource = "/" + request.bucket + "/" + request.key;
            try {
                File target = new File(new File(storageDir(), request.bucket), request.key);
                byte[] md5Bytes = digest(request.file);
                String md5 = Base64.encodeToString(md5Bytes, Base64.NO_WRAP);
                SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
                String date = rfc1123.format(new Date());
                String type = URLConnection.guessContentTypeFromName(request.key);
                String contentType = type != null ? type : "application/octet-stream";
                String signature = auth.onCalculateAuth("PUT", contentType, date, md5, resource, "x-kss-acl:" + request.acl.header);
                if (signature == null || signature.trim().isEmpty()) {
                    fail(403, "AccessDenied", "the request carries no signature", resource, null);
                    return;
                }
                target.getParentFile().mkdirs();
                long total = Math.max(request.file.length(), 1);
                long sent = 0;
                InputStream in = new FileInputStream(request.file);
                OutputStream out = new FileOutputStream(target);
                boolean stored = false;
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buf, 0, n);
                        sent += n;
                        progress(100.0 * sent / total);
                    }
                    stored = !cancelled;
                } finally {
                    in.close();
                    out.close();
                    if (!stored) {
                        target.delete();
                    }
                }
                if (cancelled) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onTaskCancel();
                        }
                    });
                    return;
                }
                final Header[] headers = {new BasicHeader("ETag", "\"" + hex(md5Bytes) + "\""),
                        new BasicHeader("x-kss-acl", request.acl.header)};
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTaskSuccess(200, headers);
                        handler.onTaskFinish();
                    }
                });
            } catch (Exception ex) {
                fail(0, "ClientError", ex.getMessage(), resource, ex);
            } finally {
                // Cancellable until its last callback has run on the main thread.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (running) {
                            running.remove(Upload.this);
                        }
                    }
                });
            }
        }

        private void progress(double percent) {
            final int whole = (int) percent;
            if (whole != lastPercent) {
                lastPercent = whole;
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTaskProgress(whole);
                    }
                });
            }
        }

        private void fail(final int status, String code, String message, String resource, final Throwable cause) {
            final Ks3Error error = new Ks3Error(code, message);
            final String body = "<Error><Code>" + code + "</Code><Message>" + message + "</Message><Resource>"
                    + resource + "</Resource></Error>";
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onTaskFailure(status, error, new Header[0], body, cause);
                    handler.onTaskFinish();
                }
            });
        }
    }

    private static byte[] digest(File file) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return md.digest();
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new IOException(ex);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
