// Stand-in for the KSYun player's IMediaPlayer (obfuscated com.ksyun.media.player.d_2) and its listeners.
package com.ksyun.media.player;

public interface d_2 {

    /** OnPreparedListener. */
    interface e {
        void a(d_2 player);
    }

    /** OnCompletionListener: the stream ended. */
    interface b_2 {
        void a(d_2 player);
    }

    /** OnErrorListener. */
    interface c {
        boolean a(d_2 player, int what, int extra);
    }

    /** OnInfoListener. */
    interface d {
        boolean a(d_2 player, int what, int extra);
    }
}
