// Stand-in for xUtils' LogUtils (com.lidroid.xutils.util): debug logging to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /** Logs msg at debug level, tagged with the calling class and method. */
    public static void d(String msg) {
        String tag = "xUtils";
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String cls = e.getClassName();
            if (!cls.startsWith("com.lidroid.xutils.")) {
                tag = cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName();
                break;
            }
        }
        Log.d(tag, String.valueOf(msg));
    }
}
