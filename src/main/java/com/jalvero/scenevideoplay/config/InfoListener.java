/*
 * Contract a main-screen tab implements to receive server replies and shown notices.
 */
package com.jalvero.scenevideoplay.config;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * A main-screen tab: MainActivity hands it each server reply, and tells it when it is shown.
 */
public interface InfoListener {
    void onInfoLoaded(BaseInfo info);

    void onTabShown();
}
