// Plain stand-in for OkPlayer's OkVideoView: takes a source, reports ready, a size and the end; plays no frames.
package org.succlz123.okplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.succlz123.okplayer.listener.OkPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a wall-clock timer instead of a decoder: play starts the clock and schedules the end
 * callback for the time left out of ten seconds, pause adds the elapsed time to the position, and
 * a source swap or destroy cancels the pending end.
 */
public class OkVideoView extends FrameLayout {

    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;
    /** Every source "plays" this long: no media is decoded. */
    private static final long DURATION_MS = 10000;

    private final List<OkPlayerListener> listeners = new ArrayList<>();
    private Uri uri;
    private boolean prepared;
    private long position;
    private long startedAt;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            startedAt = 0;
            for (OkPlayerListener l : new ArrayList<>(listeners)) {
                l.onStateChanged(true, STATE_ENDED);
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
                for (OkPlayerListener l : new ArrayList<>(listeners)) {
                    // Every source gets this same size and no rotation.
                    l.onVideoSizeChanged(640, 360, 0, 1f);
                }
                play();
            }
        });
    }

    public void addListener(OkPlayerListener listener) {
        listeners.add(listener);
    }

    /** Plays uri: goes on where it paused when it is the current source, else starts it. */
    public void onResume(Uri uri) {
        if (prepared && uri.equals(this.uri)) {
            play();
        } else {
            setVideoUri(uri);
        }
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (prepared) {
            play();
        }
    }

    /** Pauses. */
    public void onPause() {
        if (startedAt != 0) {
            position += System.currentTimeMillis() - startedAt;
            stopClock();
            for (OkPlayerListener l : new ArrayList<>(listeners)) {
                l.onStateChanged(false, STATE_READY);
            }
        }
    }

    /** Releases the player. */
    public void onDestroy() {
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
        for (OkPlayerListener l : new ArrayList<>(listeners)) {
            l.onStateChanged(true, STATE_READY);
        }
        postDelayed(end, DURATION_MS - position);
    }

    private void stopClock() {
        startedAt = 0;
        removeCallbacks(end);
    }
}
