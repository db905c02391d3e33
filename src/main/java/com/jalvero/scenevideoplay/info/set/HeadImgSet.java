/*
 * Holds an avatar upload result: the headPo string and a boxed result flag.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class HeadImgSet extends BaseInfo {

    /**
     * headPo : 头像上传链接
     * result : true
     */

    private String headPo;
    /**
     * A boxed Boolean, so it stays null until set, and unboxing isResult() directly in a condition
     * then throws NullPointerException.
     */
    private Boolean result;

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Boolean isResult() {
        return result;
    }

    public String getHeadPo() {
        return headPo;
    }

    public void setHeadPo(String headPo) {
        this.headPo = headPo;
    }
}
