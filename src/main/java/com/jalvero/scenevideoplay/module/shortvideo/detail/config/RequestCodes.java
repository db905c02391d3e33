/*
 * Holds one shared, non-final static integer used as a video request code.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.config;

public class RequestCodes {

    public static int videoRequestCode = 10001;
}
