// Stand-in for the wallet SDK's logger (android.util.Log).
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WalletSdk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void traceStack() {
        Log.d(TAG, Log.getStackTraceString(new Throwable("trace")));
    }
}
