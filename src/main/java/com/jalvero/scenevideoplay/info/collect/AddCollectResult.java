/*
 * Extends BaseInfo with one int collNum, which reads 0 until set.
 */
package com.jalvero.scenevideoplay.info.collect;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class AddCollectResult extends BaseInfo{

	private int collNum;

	public void setCollNum(int collNum) {
		this.collNum = collNum;
	}

	public int getCollNum() {
		return collNum;
	}
}
