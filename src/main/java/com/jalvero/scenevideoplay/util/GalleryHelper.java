/*
 * Turns each url in the caller's list into a thumbnail on one shared background thread. Results go
 * to the main thread, where they are cached and shown in the container's view tagged with that
 * url. The pending set, touched only on the main thread, keeps a url from being queued twice. A
 * cache miss in getBitmap starts another pass over the list, which skips cached and pending urls.
 * The cache and loader thread are static, so every helper instance shares them.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes video thumbnails in the background for each url in the caller's list (the caller keeps
 * changing that list) and caches them by getCacheKey(url). When one is ready, the ImageView in the
 * container tagged with its url shows it. A video with no frame to take gets a plain grey picture.
 */
public class GalleryHelper {
    /**
     * Sized in kilobytes at an eighth of the heap limit: with a 256 MB limit that is 32768 KB.
     * Each bitmap counts as its byte count over 1024, so the 160x90 grey placeholder weighs 56 KB.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8 / 1024)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };
    /**
     * One thread, so thumbnails are made one at a time in the order they are queued. The thread is
     * a daemon, so it does not keep the process alive.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "thumbnails");
            t.setDaemon(true);
            return t;
        }
    });

    private final View container;
    private final List<String> urls;
    /** Urls being made now; touched on the main thread only. */
    private final Set<String> pending = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GalleryHelper(Context context, View container, List<String> urls) {
        this.container = container;
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

    /** Starts a thumbnail for every url in the list that is neither cached nor on its way. */
    public void startLoading() {
        // Iterates over a copy, so changes to the caller's list do not disturb this loop.
        for (final String url : new ArrayList<>(urls)) {
            // Null urls, cached urls and urls already pending are skipped. pending.add returns
            // false when the url is already in the set.
            if (url == null || CACHE.get(getCacheKey(url)) != null || !pending.add(url)) {
                continue;
            }
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = makeThumbnail(url);
                    // The result is handed back to the main thread, where pending, the cache and
                    // the views are touched.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pending.remove(url);
                            CACHE.put(getCacheKey(url), bitmap);
                            // Finds the view whose tag equals the url. A cell that has since been
                            // bound to another path does not match and is left alone.
                            View view = container.findViewWithTag(url);
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    /** The cached thumbnail, or null; a miss starts loading. */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = CACHE.get(key);
        if (bitmap == null) {
            // Each call hashes every url in the list once more, but only uncached urls that are
            // not pending are queued.
            startLoading();
        }
        return bitmap;
    }

    /** The cache key of a url: its MD5 in hex. */
    public static String getCacheKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as a positive number, and %032x pads it to 32
            // hex digits, so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bitmap makeThumbnail(String url) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Urls starting with http, https included, go through the network form of
            // setDataSource. Everything else is opened as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            frame = retriever.getFrameAtTime();
        } catch (Exception e) {
            // no frame: the placeholder below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Any failure or missing frame gives a 160x90 grey bitmap, so the cache never receives
        // null.
        if (frame == null) {
            frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }
}
