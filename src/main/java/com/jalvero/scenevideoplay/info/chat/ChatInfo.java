/*
 * Extends BaseInfo with a chat text and a pid string, both plain bean properties that stay null
 * until set.
 */
package com.jalvero.scenevideoplay.info.chat;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class ChatInfo extends BaseInfo{

	private String chatStr;
	private String pid;
	
	public String getChatStr() {
		return chatStr;
	}
	public void setChatStr(String chatStr) {
		this.chatStr = chatStr;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	
}
