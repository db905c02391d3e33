// Stand-in for the wallet SDK's UI helpers.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class GlobalUtils {
    /** Dismisses a managed dialog; one that was never shown is ignored. */
    public static void safeDismissDialog(Activity activity, int id) {
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException e) {
            LogUtil.d("GlobalUtils", "dialog " + id + " not shown");
        }
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
