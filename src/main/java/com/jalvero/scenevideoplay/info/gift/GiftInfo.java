package com.jalvero.scenevideoplay.info.gift;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * 礼物信息
 */
public class GiftInfo extends BaseInfo {
	
}
