/*
 * Recursive size and deletion helpers over plain file paths. The context parameters are not read.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of cache folders.
 */
public class CacheUtils {

    /** Total size of the files under dir, in MB. */
    public static double getCacheSize(Context context, String dir) {
        // Bytes are converted to MB: 1572864 bytes gives 1.5.
        return sizeOf(new File(dir)) / (1024.0 * 1024.0);
    }

    /** Deletes everything under each dir; the dirs themselves stay. */
    public static void clearCache(Context context, String[] dirs) {
        for (String dir : dirs) {
            // A missing or unreadable dir gives a null listing and is skipped.
            File[] children = new File(dir).listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A null listing means a plain file, or an unreadable or missing path, so its own length
        // counts. A missing file counts as 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first, so each directory is empty when its own delete runs. Failed
        // deletes are ignored.
        file.delete();
    }
}
