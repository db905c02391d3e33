// Stand-in for the wallet SDK's activity helpers.
package com.baidu.wallet.core.utils;

import android.app.Activity;

public class ActivityUtils {
    public static void dismissDialog(Activity activity, int id) {
        GlobalUtils.safeDismissDialog(activity, id);
    }

    /** The screen is left without a result. */
    public static void prepareFinish(Activity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
    }
}
