/*
 * Formats the current time as a 17-digit year-to-millisecond string through one shared static
 * SimpleDateFormat.
 */
package com.jalvero.scenevideoplay.module.recharge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormatter {
    static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    public static String currentTimestamp() {
        return formatter.format(new Date());
    }
}
