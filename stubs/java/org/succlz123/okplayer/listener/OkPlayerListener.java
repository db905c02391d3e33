// Stand-in for OkPlayer's OkPlayerListener: the player's state, size and errors.
package org.succlz123.okplayer.listener;

/**
 * Callbacks OkVideoView makes to report playback.
 */
public interface OkPlayerListener {

    /** States as ExoPlayer 1: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onError(Exception error);
}
