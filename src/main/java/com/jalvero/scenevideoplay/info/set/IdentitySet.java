/*
 * Carries a single real-name verification flag, which is false until setIdcard stores true.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class IdentitySet extends BaseInfo {

    //是否实名认证
    private boolean idcard;

    public boolean isIdcard() {
        return idcard;
    }

    public void setIdcard(boolean idcard) {
        this.idcard = idcard;
    }
}
