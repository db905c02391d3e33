/*
 * Extends BaseInfo with a list of banner entries, each a plain bean holding a name, a room id, a
 * style string and a url.
 */
package com.jalvero.scenevideoplay.info.banner;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class MainBanner extends BaseInfo {

	private List<ArrayEntity> array;

	public void setArray(List<ArrayEntity> array) {
		this.array = array;
	}

	public List<ArrayEntity> getArray() {
		return array;
	}

	/**
	 * Plain bean; roomId is a boxed Integer, so getRoomId returns null when no value was set, and
	 * unboxing that null would throw.
	 */
	public static class ArrayEntity {

		private String name;
		private Integer roomId;
		private String style;
		private String url;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getRoomId() {
			return roomId;
		}

		public void setRoomId(Integer roomId) {
			this.roomId = roomId;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getStyle() {
			return style;
		}

		public String getUrl() {
			return url;
		}
	}
}
