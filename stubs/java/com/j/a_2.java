// Plain stand-in for UnionPay's UPPayAssistEx (billing, obfuscated com.j.a_2): the payment plugin cannot be installed.
package com.j;

import android.content.Context;
import android.util.Log;

public class a_2 {

    /** installUPPayPlugin: nothing is installed; false. */
    public static boolean a(Context context) {
        Log.i("UPPay", "payment plugin not available");
        return false;
    }
}
