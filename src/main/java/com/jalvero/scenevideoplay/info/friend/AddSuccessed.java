/*
 * Extends BaseInfo with a message id string and the FriendInfo it refers to, both null until set.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class AddSuccessed extends BaseInfo {

	private String messageId;
	private FriendInfo friend;

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setFriend(FriendInfo friend) {
		this.friend = friend;
	}

	public String getMessageId() {
		return messageId;
	}

	public FriendInfo getFriend() {
		return friend;
	}
}
