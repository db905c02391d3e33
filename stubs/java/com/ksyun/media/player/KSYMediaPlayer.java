// Plain stand-in for the KSYun live player (KSYMediaPlayer): takes a source, reports prepared and a size; plays no frames.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {

    /** The size reported for every source: no stream is decoded. */
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private String source;
    private boolean prepared;
    private long startedAt;
    private long playedMs;

    private KSYMediaPlayer() {
    }

    /** Never fired, as no stream ends. */
    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    /** Never fired. */
    public void setOnInfoListener(OnInfoListener l) {
    }

    /** Never fired. */
    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setBufferSize(int size) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void reset() {
        main.removeCallbacksAndMessages(null);
        source = null;
        prepared = false;
        startedAt = 0;
        playedMs = 0;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        source = path;
    }

    /** Reports prepared on the main thread. */
    public void prepareAsync() {
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void start() {
        if (prepared && startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
    }

    public void pause() {
        if (startedAt != 0) {
            playedMs += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }

    public void release() {
        reset();
        onPrepared = null;
    }

    /** Once prepared. */
    public int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    /** Once prepared. */
    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    /** The server the source is played from. */
    public String getServerAddress() {
        return source == null ? null : Uri.parse(source).getHost();
    }

    /** None, as no stream is read. */
    public long getDecodedDataSize() {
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
