// Stand-in for xUtils' LogUtils (com.lidroid.xutils.util): debug logging to android.util.Log.
package com.lidroid.xutils.util;

public class LogUtils {

    /** LogUtils.d: the same debug log as com.lidroid.xutils.f.d.b. */
    public static void b(String msg) {
        com.lidroid.xutils.f.d.b(msg);
    }
}
