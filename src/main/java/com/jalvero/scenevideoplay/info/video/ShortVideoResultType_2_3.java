/*
 * Nests a ShortVideoResultType_1 under result, so its videos are reached through
 * getResult().getArr().
 */
package com.jalvero.scenevideoplay.info.video;

public class ShortVideoResultType_2_3 extends ShortVideoInfo {
	private ShortVideoResultType_1 result;

	public ShortVideoResultType_1 getResult() {
		return result;
	}

	public void setResult(ShortVideoResultType_1 result) {
		this.result = result;
	}

}
