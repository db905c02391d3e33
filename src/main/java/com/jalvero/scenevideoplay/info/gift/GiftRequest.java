/*
 * Gift request: the constructor stores cmd and type through inherited setters, and each setter
 * returns this so calls chain, as in new GiftRequest(c, t).setNum(n).
 */
package com.jalvero.scenevideoplay.info.gift;

public class GiftRequest extends GiftInfo {
	private String num;
	private String paSid;
	private String giftSid ;
	public GiftRequest(Integer cmd ,Integer type){
		setCmd(cmd);
		setType(type);
		
	}
	public GiftRequest setPaSid(String paSid) {
		this.paSid = paSid;
		return this;
	}
	public GiftRequest setGiftSid(String giftSid){
		this.giftSid = giftSid;
		return this;
	}
	public GiftRequest setNum(String num) {
		this.num = num;
		return this;
	}
}
