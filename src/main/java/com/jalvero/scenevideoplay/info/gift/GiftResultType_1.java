/*
 * GiftInfo subtype whose result field holds a GiftAllResult with its gift list.
 */
package com.jalvero.scenevideoplay.info.gift;

/**
 * 礼物的返回类继承自giftInfo,类中必需含有对应协议的result类
 */
public class GiftResultType_1 extends GiftInfo {

	private GiftAllResult result;

	public GiftAllResult getResult() {
		return result;
	}

	public void setResult(GiftAllResult result) {
		this.result = result;
	}
}
