/*
 * Extends BaseInfo with one profile: a long id, uName, headPo, follow and fan counts, an isFans
 * flag and a list of video strings.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class FriendDetail extends BaseInfo {

	private long id;
    private String uName;
	private String headPo;
	private int followsNum;
	private int fansNum;
	/**
	 * Primitive, so it reads false until setIsFans is called; its getter is named isIsFans.
	 */
	private boolean isFans;
	/**
	 * The setter stores the reference as given and the getter returns it, so changes made through
	 * either reference show in both.
	 */
	private List<String> videos;

	public void setId(long id) {
		this.id = id;
	}

	public void setUName(String uName) {
		this.uName = uName;
	}

	public void setHeadPo(String headPo) {
		this.headPo = headPo;
	}

	public void setFollowsNum(int followsNum) {
		this.followsNum = followsNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setIsFans(boolean isFans) {
		this.isFans = isFans;
	}

	public void setVideos(List<String> videos) {
		this.videos = videos;
	}

	public long getId() {
		return id;
	}

	public String getUName() {
		return uName;
	}

	public String getHeadPo() {
		return headPo;
	}

	public int getFollowsNum() {
		return followsNum;
	}

	public int getFansNum() {
		return fansNum;
	}

	public boolean isIsFans() {
		return isFans;
	}

	public List<String> getVideos() {
		return videos;
	}
}
