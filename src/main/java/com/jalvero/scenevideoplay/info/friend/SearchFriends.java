/*
 * Extends BaseInfo with a nested result whose arr holds FriendInfo entries and whose conLen is a
 * separate count, set independently of arr's size.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class SearchFriends extends BaseInfo {

	private ResultEntity result;

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {

		/**
		 * Boxed, so getConLen returns null when unset.
		 */
		private Integer conLen;
		private List<FriendInfo> arr;

		public void setArr(List<FriendInfo> arr) {
			this.arr = arr;
		}

		public List<FriendInfo> getArr() {
			return arr;
		}

		public Integer getConLen() {
			return conLen;
		}

		public void setConLen(Integer conLen) {
			this.conLen = conLen;
		}
	}
}
