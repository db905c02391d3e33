// Stand-in for Glide 3's entry point (com.bumptech.glide.Glide): request managers, memory and disk caches.
package com.bumptech.glide;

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

public class Glide {

    private static Glide glide;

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

    private Glide(Context context) {
        this.context = context;
        this.diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    /** One instance per application. */
    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext();
        if (glide == null || glide.context != app) {
            glide = new Glide(app);
        }
        return glide;
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(get(activity));
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /** Deletes every cached download. */
    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
