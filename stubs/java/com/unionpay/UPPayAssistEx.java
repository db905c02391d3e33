// Plain stand-in for UnionPay's UPPayAssistEx (billing): the payment plugin cannot be installed.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    /** Nothing is installed; false. */
    public static boolean installUPPayPlugin(Context context) {
        Log.i("UPPay", "payment plugin not available");
        return false;
    }
}
