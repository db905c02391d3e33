// Plain stand-in for the KSYun live player (KSYMediaPlayer): takes a source, reports prepared and a size; plays no frames.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements d_2 {

    /** The size reported for every source: no stream is decoded. */
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    /** Builder. */
    public static class a_2 {
        public a_2(Context context) {
        }

        /** build. */
        public KSYMediaPlayer a() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private d_2.e onPrepared;
    private String source;
    private boolean prepared;
    private long startedAt;
    private long playedMs;

    private KSYMediaPlayer() {
    }

    /** Completion listener: never fired, as no stream ends. */
    public void a(d_2.b_2 l) {
    }

    public void a(d_2.e l) {
        onPrepared = l;
    }

    /** Info listener: never fired. */
    public void a(d_2.d l) {
    }

    /** Error listener: never fired. */
    public void a(d_2.c l) {
    }

    /** setScreenOnWhilePlaying. */
    public void a(boolean screenOn) {
    }

    /** Buffer size setting. */
    public void h(int size) {
    }

    /** Maximum buffer time setting. */
    public void c(float seconds) {
    }

    /** reset. */
    public void q() {
        main.removeCallbacksAndMessages(null);
        source = null;
        prepared = false;
        startedAt = 0;
        playedMs = 0;
    }

    /** setDataSource. */
    public void a(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        source = path;
    }

    /** prepareAsync: reports prepared on the main thread. */
    public void g() {
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.a(KSYMediaPlayer.this);
                }
            }
        });
    }

    /** setDisplay. */
    public void a(SurfaceHolder holder) {
    }

    /** setSurface. */
    public void a(Surface surface) {
    }

    /** start. */
    public void h() {
        if (prepared && startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
    }

    /** pause. */
    public void j() {
        if (startedAt != 0) {
            playedMs += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }

    /** release. */
    public void p() {
        q();
        onPrepared = null;
    }

    /** Video width, once prepared. */
    public int l() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    /** Video height, once prepared. */
    public int m() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    /** The server the source is played from. */
    public String A() {
        return source == null ? null : Uri.parse(source).getHost();
    }

    /** Bytes received: none, as no stream is read. */
    public long y() {
        return 0;
    }

    public long getCurrentPosition() {
        return playedMs + (startedAt == 0 ? 0 : System.currentTimeMillis() - startedAt);
    }

    /** Live streams have no duration. */
    public long getDuration() {
        return 0;
    }
}
