/*
 * Extends BaseInfo with a list of gift entries, each a plain bean with sid, name, desc, style,
 * price, exp, type, count and isSendState. Every numeric field is a primitive, so an entry that
 * never had a value set reads 0 or 0.0 rather than null.
 */
package com.jalvero.scenevideoplay.info.gift;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class GiftListInfo  extends BaseInfo{
	
	private List<GiftArrEntity> giftArr;
	
	public void setGiftArr(List<GiftArrEntity> giftArr) {
		this.giftArr = giftArr;
	}

	public List<GiftArrEntity> getGiftArr() {
		return giftArr;
	}

	public static class GiftArrEntity {

		private int exp;

		private int sid;
		/**
		 * A double, unlike the other numeric fields, so it can hold fractional amounts.
		 */
		private double price;
		private String desc;
		private String style;
		private String name;
		private int type;
        private int count;//礼物对应的数量
        /**
         * An int kept apart from count; its getter and setter only store and return it and give
         * its values no meaning.
         */
        private int isSendState ;

		public int getIsSendState() {
			return isSendState;
		}

		public void setIsSendState(int isSendState) {
			this.isSendState = isSendState;
		}

		public void setExp(int exp) {
			this.exp = exp;
		}

		public void setSid(int sid) {
			this.sid = sid;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getExp() {
			return exp;
		}

		public int getSid() {
			return sid;
		}

		public double getPrice() {
			return price;
		}

		public String getDesc() {
			return desc;
		}

		public int getCount() {
			return count;
		}

		public String getStyle() {
			return style;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}
	}
}
