/*
 * Extends BaseInfo with an error code, an error text and a result flag; isResult turns the
 * nullable flag into a plain boolean.
 */
package com.jalvero.scenevideoplay.info.define;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class  GetDefineInfo extends BaseInfo {
	private String errorCode;
	private String errorInfo;
	/**
	 * Null when a reply carries no result; isResult then reads false.
	 */
	private Boolean result;
	/**
	 * Boxes the primitive, so after this call isResult returns exactly the value passed.
	 */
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
		return  result != null && result;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public String getErrorCode() {
		return errorCode;
	}
}
