/*
 * Plain bean for one friend entry, used as the element type in FriendsInfo and SearchFriends and
 * inside AddSuccessed. Its accessors put a lowercase letter after the get or set prefix (getuId,
 * setuName).
 */
package com.jalvero.scenevideoplay.info.friend;

import com.lidroid.xutils.util.LogUtils;

public class FriendInfo {

	 private String uId;  
	 private String uName;//昵称
	 private String headPo;
	 /**
	  * Boxed, so getOnline returns null when the flag was never set.
	  */
	 private Boolean online;

	
	
	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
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
	 * Every read of uId also logs the current value (LogUtils.d) before returning it.
	 */
	public String getuId() {
		LogUtils.d("ppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppp uId = "+uId);
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	

	
	
	
	
}
