// Stand-in for the wallet SDK's string helpers.
package com.baidu.wallet.core.utils;

public class StringUtils {
    /** The JSON text is already in its plain form. */
    public static String normalize(String text) {
        return text;
    }
}
