package com.jalvero.scenevideoplay.info.friend;

import com.lidroid.xutils.f.d;

public class FriendInfo {

	 private String uId;  
	 private String uName;//昵称
	 private String headPo;
	 /**
	  * Boxed Boolean, so online may be null as well as true or false.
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
	 * Every read of uId also calls d.b with the current value before returning it.
	 */
	public String getuId() {
		d.b("ppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppppp uId = "+uId);
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	

	
	
	
	
}
