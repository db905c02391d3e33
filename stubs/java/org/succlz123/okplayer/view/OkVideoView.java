// Plain stand-in for OkPlayer's OkVideoView: takes a source, reports ready, a size and the end; plays no frames.
package org.succlz123.okplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.succlz123.okplayer.b.f;

import java.util.ArrayList;
import java.util.List;

public class OkVideoView extends FrameLayout {

    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;
    /** Every source "plays" this long: no media is decoded. */
    private static final long DURATION_MS = 10000;

    private final List<f> listeners = new ArrayList<>();
    private Uri uri;
    private boolean prepared;
    private long position;
    private long startedAt;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            startedAt = 0;
            for (f l : new ArrayList<>(listeners)) {
                l.a(true, STATE_ENDED);
            }
        }
    };

    public OkVideoView(Context context) {
        super(context);
    }

    public OkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares uri and plays it from the start; ready is reported on the main thread. */
    public void setVideoUri(final Uri uri) {
        this.uri = uri;
        prepared = false;
        position = 0;
        stopClock();
        post(new Runnable() {
            @Override
            public void run() {
                if (OkVideoView.this.uri != uri) {
                    return;
                }
                prepared = true;
                for (f l : new ArrayList<>(listeners)) {
                    l.a(640, 360, 0, 1f);
                }
                play();
            }
        });
    }

    /** addListener. */
    public void a(f listener) {
        listeners.add(listener);
    }

    /** Plays uri: goes on where it paused when it is the current source, else starts it. */
    public void a(Uri uri) {
        if (prepared && uri.equals(this.uri)) {
            play();
        } else {
            setVideoUri(uri);
        }
    }

    /** seekTo. */
    public void a(long ms) {
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (prepared) {
            play();
        }
    }

    /** pause. */
    public void d() {
        if (startedAt != 0) {
            position += System.currentTimeMillis() - startedAt;
            stopClock();
            for (f l : new ArrayList<>(listeners)) {
                l.a(false, STATE_READY);
            }
        }
    }

    /** release. */
    public void c() {
        stopClock();
        listeners.clear();
        uri = null;
        prepared = false;
    }

    /** Duration in ms, -1 until prepared. */
    public long getDuration() {
        return prepared ? DURATION_MS : -1;
    }

    private void play() {
        stopClock();
        startedAt = System.currentTimeMillis();
        for (f l : new ArrayList<>(listeners)) {
            l.a(true, STATE_READY);
        }
        postDelayed(end, DURATION_MS - position);
    }

    private void stopClock() {
        startedAt = 0;
        removeCallbacks(end);
    }
}
