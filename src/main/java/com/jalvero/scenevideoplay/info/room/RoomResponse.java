package com.jalvero.scenevideoplay.info.room;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1004; no screen reads its fields.
 */
public class RoomResponse extends BaseInfo {
}
