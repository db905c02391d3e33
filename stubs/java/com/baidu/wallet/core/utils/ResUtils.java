// Stand-in for the wallet SDK's resource lookup by name.
package com.baidu.wallet.core.utils;

import android.content.Context;

public class ResUtils {
    public static int layout(Context context, String name) {
        return lookup(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return lookup(context, name, "id");
    }

    public static int string(Context context, String name) {
        return lookup(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return lookup(context, name, "style");
    }

    public static String getString(Context context, String name) {
        return context.getString(string(context, name));
    }

    private static int lookup(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
