/*
 * Static video and thumbnail settings; the video path is fixed once, when the class loads, by
 * VideoFiles.newVideoPath, which also creates its folder.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.config;

import com.jalvero.scenevideoplay.module.shortvideo.detail.util.VideoFiles;

public class VideoConfig {

    public static String videoPath = VideoFiles.newVideoPath();

    public static int thumbnailCount = 8;

    public static int thumbnailQuality = 2;

    /**
     * Must stay below videoPath: it appends ".jpg" to the whole path, so "a/b.mp4" gives
     * "a/b.mp4.jpg".
     */
    public static String thumbnailPath = videoPath + ".jpg";

    public static int videoBitrate = 3000000;

    public static String watermarkAsset = "assets://Qupai/watermark/qupai-logo.png";

}
