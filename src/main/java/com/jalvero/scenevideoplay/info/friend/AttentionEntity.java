/*
 * Adds one field to BaseInfo's cmd and type. A reply without result reads as false, the primitive
 * default.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1009/5: true when the user now follows, false when the follow was cancelled.
 */
public class AttentionEntity extends BaseInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
