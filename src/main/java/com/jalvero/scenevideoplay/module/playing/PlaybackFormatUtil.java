/*
 * Static string helpers for playback screens: media times, playback rate, file names taken from
 * paths, and byte sizes.
 */
package com.jalvero.scenevideoplay.module.playing;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PlaybackFormatUtil {
    public static final String LOG_TAG = "VLC/Util/Strings";

    /**
     * Remove trailing slash
     */
    public static String removeTrailingSlash(String path) {
        // A lone "/" is kept, because the length check needs more than one character.
        return path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Returns false when prefixes is empty.
     */
    static boolean startsWithAny(String[] prefixes, String string) {
        boolean any = false;
        for (String prefix : prefixes) {
            if (string.startsWith(prefix)) {
                any = true;
                break;
            }
        }
        return any;
    }

    /**
     * Format to display a total media time in milliseconds
     */
    public static String formatClock(final long millis) {
        return formatMillis(millis, /*compactMode*/false);
    }

    /**
     * Compact time lengths for display in the UI
     * To show the duration on the video thumbnail
     * For example 1:39:46 -> 1h39min  or 34:32 -> 34min
     */
    public static String formatDurationText(long millis) {
        return formatMillis(millis, /*compactMode*/true);
    }

    static String formatMillis(final long millis, final boolean compactMode) {
        final boolean negative = millis < 0;
        final long posMillis = Math.abs(millis);
        // Time is split from the absolute value and the sign is added back in front. 5,986,000 ms
        // gives 1 h, 39 min, 46 s, so "1:39:46", or "1h39min" in compact mode; -65,000 ms gives
        // "-1:05".
        final int rawSeconds = (int) (posMillis / 1000 % 60);
        final int minutes = (int) (posMillis / (1000 * 60) % 60);
        final int hours = (int) (posMillis / (1000 * 60 * 60));
        // Locale.US keeps ASCII digits, and the pattern 00 pads to two digits, so 5 becomes 05.
        final DecimalFormat twoDigitFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        twoDigitFormat.applyPattern("00");
        return compactMode
                ? hours > 0
                        ? // Display under the form 1h39min
                          (negative ? "-" : "") + hours + "h" + twoDigitFormat.format(minutes) + "min"
                        : // Display under the form 42min or 6s
                          minutes > 0
                          ? (negative ? "-" : "") + minutes + "min"
                          : (negative ? "-" : "") + rawSeconds + "s"
                : hours > 0
                  ? // Under the form 1:23:45
                    (negative ? "-" : "") + hours + ":" + twoDigitFormat.format(minutes)
                            + ":" + twoDigitFormat.format(rawSeconds)
                            : // Under the form 12:34
                            (negative ? "-" : "") + minutes + ":" + twoDigitFormat.format(rawSeconds);
    }

    public static boolean equalsNullSafe(String s1, String s2) {
        // Two nulls count as equal.
        return (s1 == null) ? (s2 == null) : (s1.equals(s2));
    }

    public static String formatRate(float rate) {
        // For example, 1.5 gives "1.50x".
        return String.format(Locale.US, "%.2fx", rate);
    }

    public static String getFileName(String path) {
        // Null gives an empty string. Otherwise the text after the last '/' is kept, so "a/b.mp4"
        // gives "b.mp4", and a path ending in '/' gives an empty string.
        if(path == null)
            path = "";
        else {
            final int position = path.lastIndexOf('/');
            if(position > -1)
                path = path.substring(position + 1);
        }
        return path;
    }

    public static String formatSize(long bytes) {
        String retStr;
        if (bytes <= 0)
            retStr = "0";
        else {
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            // The unit index is the whole number of 1024 powers in bytes: 1536 gives index 1 and
            // "1.5 kB", while 1023 gives "1023 B". Zero or negative sizes return "0" with no unit.
            final int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
            // The pattern #,##0.# keeps at most one decimal and groups thousands with the default
            // locale's separators.
            retStr = new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups))
                    + " " + units[digitGroups];
        }
        return retStr;
    }
}
