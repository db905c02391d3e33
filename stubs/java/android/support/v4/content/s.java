// Stand-in for the Android support library's LocalBroadcastManager under its obfuscated name (android.support.v4.content.s): the same receivers.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public final class s {
    private final LocalBroadcastManager mManager;

    private s(LocalBroadcastManager manager) {
        mManager = manager;
    }

    /** getInstance */
    public static s a(Context context) {
        return new s(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast */
    public boolean b(Intent intent) {
        return mManager.a(intent);
    }
}
