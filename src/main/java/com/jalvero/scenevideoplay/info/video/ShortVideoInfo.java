/*
 * The bounds are Integer, so an unset bound stays null. The setters take int, so once a bound is
 * set it cannot be cleared back to null.
 */
package com.jalvero.scenevideoplay.info.video;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Short-video request 1005, with an optional window start..end; also the base of its replies.
 * Null bounds are left out of the request.
 */
public class ShortVideoInfo extends BaseInfo {
    private Integer start;
    private Integer end;

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
