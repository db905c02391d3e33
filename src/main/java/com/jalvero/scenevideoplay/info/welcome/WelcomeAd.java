/*
 * A plain holder of a list of ads, each with sid, ADTime and url. It does not extend BaseInfo, so
 * it has no cmd or type.
 */
package com.jalvero.scenevideoplay.info.welcome;

import java.util.List;

public class WelcomeAd {

	private List<AdEntity> ad;

	public void setAd(List<AdEntity> ad) {
		this.ad = ad;
	}

	public List<AdEntity> getAd() {
		return ad;
	}

	/**
	 * One ad. ADTime is kept as given, with no conversion.
	 */
	public static class AdEntity {
		private int sid;
		private int ADTime;
		private String url;

		public void setSid(int sid) {
			this.sid = sid;
		}

		public void setADTime(int ADTime) {
			this.ADTime = ADTime;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getSid() {
			return sid;
		}

		public int getADTime() {
			return ADTime;
		}

		public String getUrl() {
			return url;
		}
	}
}
