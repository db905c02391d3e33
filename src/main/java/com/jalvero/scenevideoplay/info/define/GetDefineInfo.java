package com.jalvero.scenevideoplay.info.define;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class  GetDefineInfo extends BaseInfo {
	private String errorCode;
	private String errorInfo;
	/**
	 * The setter takes a primitive boolean, so once set, result is never null.
	 */
	private Boolean result;
	public void setResult(boolean result) {
		this.result=result;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo=errorInfo;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode=errorCode;
	}
	public boolean isResult() {
		return  result;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public String getErrorCode() {
		return errorCode;
	}
}
