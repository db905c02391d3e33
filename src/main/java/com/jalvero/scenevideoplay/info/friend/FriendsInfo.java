/*
 * Extends BaseInfo with a list of FriendInfo entries and a boxed onlineCount; nothing here derives
 * the count from the list, so each is set on its own.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class FriendsInfo extends BaseInfo {
	private Integer onlineCount;
	private List<FriendInfo> arr;

	public List<FriendInfo> getArr() {
		return arr;
	}

	public void setArr(List<FriendInfo> arr) {
		this.arr = arr;
	}

	public Integer getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(Integer onlineCount) {
		this.onlineCount = onlineCount;
	}
}
