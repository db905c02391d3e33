/*
 * Pairs a list of ShortVideoDetail with a count len; nothing here keeps len equal to the list's
 * size.
 */
package com.jalvero.scenevideoplay.info.video;

import java.util.List;

public class ShortVideoResultType_1 extends ShortVideoInfo {
	private Integer len;
	private List<ShortVideoDetail> arr;

	public List<ShortVideoDetail> getArr() {
		return arr;
	}

	public Integer getLen() {
		return len;
	}

	public void setLen(Integer len) {
		this.len = len;
	}

	public void setArr(List<ShortVideoDetail> arr) {
		this.arr = arr;
	}

}
