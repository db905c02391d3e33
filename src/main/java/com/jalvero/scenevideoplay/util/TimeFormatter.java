/*
 * Turns a span of milliseconds into short Chinese relative-time text such as minutes, days, months
 * or years ago. The span is formatted as a GMT date and split into six integer fields, in the
 * order year, month, day, hour, minute, second. buildRelativeText then reports only the largest
 * unit that is not empty. The String variants parse their arguments as longs and delegate.
 */
package com.jalvero.scenevideoplay.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatElapsed(long old) {
        // Formatting a span as a date makes each field an offset from the epoch: 90 minutes gives
        // 1970-01-01-01-30-00.
        String now = epochFormat().format(System.currentTimeMillis() - old);
        String[] fields = now.split("-");

        int[] nowT = new int[fields.length];
        for (int i = 0; i < nowT.length; i++) {
            nowT[i] = Integer.parseInt(fields[i]);
        }
        return buildRelativeText(nowT);
    }

    public static String formatInterval(long oldTime, long nowTime) {
        // A reversed pair returns the fixed error text instead of formatting a negative span.
        if (nowTime - oldTime < 0) {
            return "时间有误";
        }
        String now = epochFormat().format(nowTime - oldTime);
        String[] fields = now.split("-");

        int[] nowT = new int[fields.length];
        for (int i = 0; i < nowT.length; i++) {
            nowT[i] = Integer.parseInt(fields[i]);
        }
        return buildRelativeText(nowT);
    }

    /** Fields are read in GMT whatever the device's zone, so each counts from the epoch itself. */
    private static SimpleDateFormat epochFormat() {
        // Built fresh on each call, so no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static String formatIntervalStr(String oldTime, String nowTime) {
        // Long.parseLong throws NumberFormatException for text that is not a whole number.
        return formatInterval(Long.parseLong(oldTime), Long.parseLong(nowTime));
    }

    public static String formatElapsedStr(String oldTime) {
        return formatElapsed(Long.parseLong(oldTime));
    }

    private static String buildRelativeText(int[] nowT) {
        StringBuilder sb = new StringBuilder("前");
        // The largest unit wins; for example, a formatted date of 1970-01-04 gives "3天前".
        if (nowT[0] > 1970) {
            sb.insert(0, getYear(nowT) + "年");
            return sb.toString();
        }
        // The month and day fields start at 1, so a value above 1 means at least one whole month
        // or day has passed.
        if (nowT[1] > 1) {
            sb.insert(0, getMonth(nowT) + "月");
            return sb.toString();
        }
        if (nowT[2] > 1) {
            sb.insert(0, getDay(nowT) + "天");
            return sb.toString();
        }
        // Seconds are never shown, so any span under one minute reads as just now.
        if (getHour(nowT) == 0 && getMinute(nowT) == 0) {
            return "刚刚";
        }
        // Minutes are written even when zero once hours are present: two hours gives "2时0分前".
        sb.insert(0, getMinute(nowT) + "分");
        if (getHour(nowT) == 0) {
            return sb.toString();
        }
        sb.insert(0, getHour(nowT) + "时");
        return sb.toString();

    }

    public static String getSecond(int[] nowT) {
        return String.valueOf(nowT[5]);
    }

    public static int getMinute(int[] nowT) {
        return nowT[4];
    }

    public static int getHour(int[] nowT) {
        return nowT[3];
    }

    public static String getDay(int[] nowT) {
        // The day field starts at 1, so the epoch day 1 counts as zero days.
        return String.valueOf(nowT[2] - 1);
    }

    public static String getMonth(int[] nowT) {
        return String.valueOf(nowT[1] - 1);
    }

    public static String getYear(int[] nowT) {
        return String.valueOf(nowT[0] - 1970);
    }

}
