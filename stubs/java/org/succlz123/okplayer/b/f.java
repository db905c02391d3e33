// Stand-in for OkPlayer's OkPlayerListener (obfuscated org.succlz123.okplayer.b.f).
package org.succlz123.okplayer.b;

public interface f {

    /** onStateChanged; states as ExoPlayer 1: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
    void a(boolean playWhenReady, int playbackState);

    /** onVideoSizeChanged. */
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /** onError. */
    void a(Exception error);
}
