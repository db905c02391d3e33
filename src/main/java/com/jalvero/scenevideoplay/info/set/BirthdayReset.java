/*
 * If the reply carries no result, it stays false, the primitive boolean default.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1007/6: whether the birthday was changed.
 */
public class BirthdayReset extends BaseInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
