/*
 * Holds a list of BaseGift; GiftResultType_1 carries it as its result.
 */
package com.jalvero.scenevideoplay.info.gift;

import java.util.List;

public class GiftAllResult {
	private List<BaseGift> giftArr;

	public List<BaseGift> getGiftArr() {
		return giftArr;
	}

	public void setGiftArr(List<BaseGift> giftArr) {
		this.giftArr = giftArr;
	}
}
