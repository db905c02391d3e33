/*
 * Saves and reads boolean flags in the "_pay.preferences" file through SharedPreferencesUtils;
 * getBoolean boxes the default and unboxes the stored value, which must be a Boolean.
 */
package com.baidu.paysdk.paystate;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

public final class PayPreferences {

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferencesUtils.setParam(context, "_pay.preferences", key, Boolean.valueOf(value));
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return ((Boolean) SharedPreferencesUtils.getParam(context, "_pay.preferences", key, Boolean.valueOf(defaultValue))).booleanValue();
    }
}
