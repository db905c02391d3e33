/*
 * Carries one short video as a BaseInfo: its media URLs, ids, name, owner details, like fields,
 * timing values and its comment list. Everything is plain get/set state with no checks. The
 * wrapper types in this package hold it either singly or in lists.
 */
package com.jalvero.scenevideoplay.info.video;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class ShortVideoDetail extends BaseInfo {
	private String vidUrl;// vidUrl	string	视频URL
	private String picUrl;// picUrl	string	预览图
	private String vId;// vid	string	视频id
	private String veryLike;
	private String headPo;// headPo	string	用户头像地址
	private String vName;// vName	string	视频名称
	/**
	 * currTime is a Long here, while ShortVideoResultDetail declares its own currTime as a String,
	 * so a value moved between the two levels must be converted.
	 */
	private Long currTime;
	/**
	 * result is a String on this type, unlike the wrappers, whose result holds a ShortVideoDetail
	 * or a ShortVideoResultType_1.
	 */
	private String result;
	private Long time;
	private Integer likeValue;
	/**
	 * LeaveComment orders by nowTime with the largest first, so sorting this list gives that
	 * order.
	 */
	private List<LeaveComment> lm;// 评论列表

	private String createTime;// 视频创建时间
	private String uName;// uName	string	用户名称
	private String uId;// uId	string	用户id

	public Long getCurrTime() {
		return currTime;
	}

	public void setCurrTime(Long currTime) {
		this.currTime = currTime;
	}

	public String getResult() {
		return result;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Integer getLikeValue() {
		return likeValue;
	}

	public void setLikeValue(Integer likeValue) {
		this.likeValue = likeValue;
	}

	public List<LeaveComment> getLm() {
		return lm;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getLm.
	 */
	public void setLm(List<LeaveComment> lm) {
		this.lm = lm;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getVidUrl() {
		return vidUrl;
	}

	public void setVidUrl(String vidUrl) {
		this.vidUrl = vidUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getvId() {
		return vId;
	}

	public void setvId(String vId) {
		this.vId = vId;
	}

	public String getVeryLike() {
		return veryLike;
	}

	public void setVeryLike(String veryLike) {
		this.veryLike = veryLike;
	}

	public String getHeadPo() {
		return headPo;
	}

	public void setHeadPo(String headPo) {
		this.headPo = headPo;
	}

	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}

	/**
	 * Prints only six of the fields; comments, times, likes, result and user ids are left out of
	 * log output.
	 */
	@Override
	public String toString() {
		return "ShortVideoDetail{" + "vidUrl='" + vidUrl + '\''
				+ ", picUrl='" + picUrl + '\'' + ", vId='" + vId + '\''
				+ ", veryLike='" + veryLike + '\'' + ", headPo='" + headPo
				+ '\'' + ", vName='" + vName + '\'' + '}';
	}
}
