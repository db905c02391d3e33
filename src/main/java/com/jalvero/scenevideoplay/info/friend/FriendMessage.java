/*
 * Extends BaseInfo with a messageLen count and a list of PushNewFriend.Message entries; messageLen
 * is stored on its own, and nothing here keeps it equal to the list's size.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class FriendMessage extends BaseInfo {

	private int messageLen;
	private List<PushNewFriend.Message> friendMessages;

	public void setMessageLen(int messageLen) {
		this.messageLen = messageLen;
	}

	public void setFriendMessages(List<PushNewFriend.Message> friendMessages) {
		this.friendMessages = friendMessages;
	}

	public int getMessageLen() {
		return messageLen;
	}

	public List<PushNewFriend.Message> getFriendMessages() {
		return friendMessages;
	}

}
