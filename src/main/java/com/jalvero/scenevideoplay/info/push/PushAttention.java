/*
 * add is a primitive, so a push without it reads as false, the same as a removed follow.
 */
package com.jalvero.scenevideoplay.info.push;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Push 2013: the user's follow count changed; add is true for a new follow, false for one removed.
 */
public class PushAttention extends BaseInfo {
    private boolean add;

    public boolean isAdd() {
        return add;
    }
}
