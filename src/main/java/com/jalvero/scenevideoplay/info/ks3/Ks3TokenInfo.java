package com.jalvero.scenevideoplay.info.ks3;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1013 (KS3 token); no screen reads its fields.
 */
public class Ks3TokenInfo extends BaseInfo {
}
