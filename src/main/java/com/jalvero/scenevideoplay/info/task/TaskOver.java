/*
 * The gold amount arrives as an int, so a push without it reads as 0.
 */
package com.jalvero.scenevideoplay.info.task;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Push 2009: a task is finished and its gold is credited.
 */
public class TaskOver extends BaseInfo {
    private int gold;

    public int getGold() {
        return gold;
    }
}
