/*
 * Wraps a single ShortVideoDetail under result, with a currTime of its own kept as a String,
 * unlike the Long currTime inside the detail.
 */
package com.jalvero.scenevideoplay.info.video;

public class ShortVideoResultDetail extends ShortVideoInfo {

	private ShortVideoDetail result;
	private String currTime;

	public ShortVideoDetail getResult() {
		return result;
	}

	public void setResult(ShortVideoDetail result) {
		this.result = result;
	}

	public String getCurrTime() {
		return currTime;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}
}
