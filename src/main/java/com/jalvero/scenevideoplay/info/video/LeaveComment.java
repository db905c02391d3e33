/*
 * Holds one comment entry: its text in lm, the poster's uName and headPo, and nowTime, which alone
 * decides ordering through compareTo.
 */
package com.jalvero.scenevideoplay.info.video;

public class LeaveComment implements Comparable {
	private Long nowTime;
	private String lm;
	private String uName;
	private String headPo;

	public Long getNowTime() {
		return nowTime;
	}

	public void setNowTime(Long nowTime) {
		this.nowTime = nowTime;
	}

	public String getLm() {
		return lm;
	}

	public void setLm(String lm) {
		this.lm = lm;
	}

	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getHeadPo() {
		return headPo;
	}

	public void setHeadPo(String headPo) {
		this.headPo = headPo;
	}

	/**
	 * Compares the other entry's nowTime with this one's, which reverses the natural order, so
	 * sorting puts a larger nowTime first: 200 sorts before 100.
	 */
	@Override
	public int compareTo(Object o) {
		return ((LeaveComment) o).nowTime.compareTo(this.nowTime);
	}
}
