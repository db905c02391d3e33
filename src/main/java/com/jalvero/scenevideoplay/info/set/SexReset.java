/*
 * If the reply carries no result, it stays false, the primitive boolean default.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1007/5: whether the sex was changed.
 */
public class SexReset extends BaseInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
