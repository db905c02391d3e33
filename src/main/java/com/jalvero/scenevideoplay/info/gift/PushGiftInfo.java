/*
 * Extends BaseInfo with the fields of a pushed gift: pname, roomId, giftSid, num, paSid, paName,
 * exp and gold. Every number is a primitive int, so a value that was never set reads 0. giftSid
 * and paSid are ints here, although GiftRequest carries them as strings.
 */
package com.jalvero.scenevideoplay.info.gift;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class PushGiftInfo extends BaseInfo {

	private  String pname;
	private int roomId;
	private int giftSid;
	private int num;
	private int paSid;
	private String paName;
	private int exp;
	private int gold;
	
	
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public void setPaName(String paName) {
		this.paName = paName;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setPaSid(int paSid) {
		this.paSid = paSid;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setGiftSid(int giftSid) {
		this.giftSid = giftSid;
	}
	public String getPaName() {
		return paName;
	}
	public int getExp() {
		return exp;
	}
	
	public int getNum() {
		return num;
	}
	public int getPaSid() {
		return paSid;
	}
	
	public String getPname() {
		return pname;
	}
	
	public int getRoomId() {
		return roomId;
	}
	
	public int getGiftSid() {
		return giftSid;
	}

	
	
	
	
	
}
