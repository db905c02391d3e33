/*
 * Extends BaseInfo with the fields of a pushed chat line: SERVER_ID, roomId, chatStr, vip, pname
 * and chatType, each exposed through a plain getter and setter.
 */
package com.jalvero.scenevideoplay.info.chat;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class ChatPushResponse extends BaseInfo{

	private int SERVER_ID;
	private int roomId;
	private String chatStr;
	private int vip;
	private String pname;
	
	
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	/**
	 * Declared among the methods but acts like the other fields; it is a primitive, so it reads 0
	 * until set.
	 */
	private int chatType;
	
	
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setSERVER_ID(int SERVER_ID) {
		this.SERVER_ID = SERVER_ID;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setChatStr(String chatStr) {
		this.chatStr = chatStr;
	}
	public int getChatType() {
		return chatType;
	}
	public String getPname() {
		return pname;
	}
	public int getSERVER_ID() {
		return SERVER_ID;
	}
	public int getRoomId() {
		return roomId;
	}
	public String getChatStr() {
		return chatStr;
	}
}
