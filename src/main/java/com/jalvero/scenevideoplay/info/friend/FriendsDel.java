/*
 * If the reply carries no result, it stays false, the primitive boolean default.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1009/2: whether the friend was deleted.
 */
public class FriendsDel extends BaseInfo {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
