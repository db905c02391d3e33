/*
 * Carries a user's location, sex, birth date and real-name flag as plain fields, read and written
 * through unchecked accessors.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * loc: 北京市 海淀
 * sex: "M"
 * birth: "1986-09-16"
 * idcard: true
 */

public class GetUserInfo extends BaseInfo {

    /**
     * loc : 北京市 海淀
     * sex : M
     * birth : 1986-09-16
     * idcard : true
     */

    private String loc;
    private String sex;
    /**
     * Kept as a raw string like the date in the comment above; nothing here parses or checks it.
     */
    private String birth;
    /**
     * Defaults to false until set.
     */
    private boolean idcard;

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdcard(boolean idcard) {
        this.idcard = idcard;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getBirth() {
        return birth;
    }

    public String getSex() {
        return sex;
    }

    public boolean isIdcard() {
        return idcard;
    }

    public String getLoc() {
        return loc;
    }
}
