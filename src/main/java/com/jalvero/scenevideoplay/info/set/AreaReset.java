package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1007/7 to an area change; no screen reads its fields.
 */
public class AreaReset extends BaseInfo {
}
