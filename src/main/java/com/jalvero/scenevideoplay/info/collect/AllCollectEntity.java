/*
 * Extends BaseInfo with a two-level result: result holds arr, a list of entries. Each entry holds
 * the strings vidUrl, uName, headPo, picUrl, vId and vName, plus the ints veryLike and collTime.
 * Callers reach an entry through getResult().getArr().get(i), and either level is null when it was
 * never set.
 */
package com.jalvero.scenevideoplay.info.collect;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class AllCollectEntity extends BaseInfo{

	private ResultEntity result;

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {
		private List<ArrEntity> arr;

		public void setArr(List<ArrEntity> arr) {
			this.arr = arr;
		}

		public List<ArrEntity> getArr() {
			return arr;
		}

		/**
		 * Accessors capitalize the letter after the one-letter prefix (getUName, getVId,
		 * getVName), unlike FriendInfo's getuName; the int fields read 0 when unset.
		 */
		public static class ArrEntity {
			private String vidUrl;
			private String uName;
			private String headPo;
			private String picUrl;
			private String vId;
			private int veryLike;
			private int collTime;
			private String vName;


			public void setVidUrl(String vidUrl) {
				this.vidUrl = vidUrl;
			}

			public void setUName(String uName) {
				this.uName = uName;
			}

			public void setHeadPo(String headPo) {
				this.headPo = headPo;
			}

			public void setPicUrl(String picUrl) {
				this.picUrl = picUrl;
			}

			public void setVId(String vId) {
				this.vId = vId;
			}

			public void setVeryLike(int veryLike) {
				this.veryLike = veryLike;
			}

			public void setCollTime(int collTime) {
				this.collTime = collTime;
			}

			public void setVName(String vName) {
				this.vName = vName;
			}

			public String getVidUrl() {
				return vidUrl;
			}

			public String getUName() {
				return uName;
			}

			public String getHeadPo() {
				return headPo;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public String getVId() {
				return vId;
			}

			public int getVeryLike() {
				return veryLike;
			}

			public int getCollTime() {
				return collTime;
			}

			public String getVName() {
				return vName;
			}
		}
	}
}
