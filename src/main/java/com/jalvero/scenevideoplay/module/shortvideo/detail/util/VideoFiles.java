/*
 * Builds paths for new video files in a folder under external storage named by testDirName,
 * creating that folder when it is missing. Each path ends in "<userId>_<timestamp>.mp4", with the
 * timestamp down to milliseconds.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.jalvero.scenevideoplay.base.BaseActivity;

public class VideoFiles {

    public static String testDirName = "qupai_video_test";


    public static File getVideoDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + testDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String newVideoPath() {
        final String timestamp = timestampFormat.format(new Date());
        return getVideoDir() + File.separator + BaseActivity.userId + "_" + timestamp + ".mp4";
    }

    /**
     * This formatter is set when the class loads, before either method can run, even though it is
     * declared after them.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
}
