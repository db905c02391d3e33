/*
 * GiftInfo subtype that adds a GiftSendResult in its result field to the inherited fields.
 */
package com.jalvero.scenevideoplay.info.gift;

/**
 * 发送礼物的返回类继承自giftInfo,类中必需含有对应协议的result类
 */
public class GiftSendResultType_2 extends GiftInfo {

	private GiftSendResult result;

	public GiftSendResult getResult() {
		return result;
	}

	public void setResult(GiftSendResult result) {
		this.result = result;
	}
}
