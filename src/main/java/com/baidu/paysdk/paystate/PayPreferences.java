package com.baidu.paysdk.paystate;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

public final class PayPreferences {

    public static void saveBoolean(Context context, String str, boolean z) {
        SharedPreferencesUtils.setParam(context, "_pay.preferences", str, Boolean.valueOf(z));
    }

    public static boolean getBoolean(Context context, String str, boolean z) {
        return ((Boolean) SharedPreferencesUtils.getParam(context, "_pay.preferences", str, Boolean.valueOf(z))).booleanValue();
    }
}
