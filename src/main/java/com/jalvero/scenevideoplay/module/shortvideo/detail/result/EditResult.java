/*
 * Reads a finished edit's results from a returned Intent: the video path and the thumbnail paths,
 * both kept in one bundle nested under EXTRA_RESULT.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.result;

import android.content.Intent;
import android.os.Bundle;

public class EditResult {

    public static final String EXTRA_RESULT = "qupai.edit.result";

    public static final String EXTRA_THUMBNAIL = "thumbnail";

    public static final String EXTRA_PATH = "path";

    private final Bundle resultBundle;

    public EditResult(Intent data) {
        // If the intent carries no such bundle the field is null and both getters throw
        // NullPointerException.
        resultBundle = data.getBundleExtra(EXTRA_RESULT);
    }

    /**
     * 视频的存储路径
     */
    public String getPath() {
        return resultBundle.getString(EXTRA_PATH);
    }

    /**
     * 多个缩略图文件路径数组
     */
    public String[] getThumbnails() {
        return resultBundle.getStringArray(EXTRA_THUMBNAIL);
    }

}
