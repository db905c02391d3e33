/*
 * Extends BaseInfo with a vId string and a boxed Boolean result, which getResult returns as null
 * until it is set.
 */
package com.jalvero.scenevideoplay.info.collect;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class DelCollectEntity extends BaseInfo{
	/**
	 * result : true
	 */
	
	private String vId;
	private Boolean result;
	
	
	public String getvId() {
		return vId;
	}

	public void setvId(String vId) {
		this.vId = vId;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
