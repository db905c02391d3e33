/*
 * Returns the path of the context's cache directory, as a string.
 */
package com.jalvero.scenevideoplay.util;

import com.jalvero.scenevideoplay.app.PlayApplication;

/**
 * The app's cache folder, the one the settings screen measures and clears.
 */
public class CacheDirUtils {

    public static String getCacheDir() {
        return PlayApplication.getContext().getCacheDir().getPath();
    }
}
