// Stand-in for the wallet SDK's session manager (keeps the session tag in memory; plain stand-in).
package com.baidu.wallet.base.session;

import android.content.Context;

public class SessionManager {
    private static SessionManager instance;

    private String session;

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public synchronized void updateSession(String tag) {
        session = tag;
    }

    public synchronized void clearSession() {
        session = null;
    }
}
