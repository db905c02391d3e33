// Stand-in for Glide 3's entry point (obfuscated com.b.a.l = Glide): request managers, memory and disk caches.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class l {

    private static l glide;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final File diskCacheDir;
    final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });

    private l(Context context) {
        this.context = context;
        this.diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    /** Glide.get: one instance per application. */
    public static synchronized l b(Context context) {
        Context app = context.getApplicationContext();
        if (glide == null || glide.context != app) {
            glide = new l(app);
        }
        return glide;
    }

    /** Glide.with(Activity). */
    public static RequestManager a(Activity activity) {
        return new RequestManager(b(activity));
    }

    /** Glide.with(Context). */
    public static RequestManager c(Context context) {
        return new RequestManager(b(context));
    }

    /** clearMemory. */
    public void k() {
        memoryCache.evictAll();
    }

    /** clearDiskCache: deletes every cached download. */
    public void l() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
