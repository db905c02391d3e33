/*
 * Wraps one file path string, fixed at construction and exposed read-only through getFile.
 */
package com.jalvero.scenevideoplay.info.set;

public class ImgHeadResetInfo {
    private String file;
    public ImgHeadResetInfo(String path) {
        this.file = path;
    }

    public String getFile() {
        return file;
    }

}
