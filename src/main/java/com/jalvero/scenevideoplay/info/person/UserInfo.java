/*
 * One class serves both directions. The login request fills only account and thirdPartyId through
 * setters, and the 1002 reply fills the remaining fields, which are read through getters. vip,
 * follow and gold are primitives, so a reply that lacks them reads as 0.
 */
package com.jalvero.scenevideoplay.info.person;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

/**
 * Login request (account, thirdPartyId) and the 1002 reply with the user's data.
 */
public class UserInfo extends BaseInfo {
    /**
     * An object rather than a primitive, so a reply without result leaves it null instead of
     * false.
     */
    private Boolean result;
    private String id;
    private String uName;
    private String headPo;
    private String tuemToken;
    private String imToken;
    private int vip;
    private int follow;
    private int gold;
    /**
     * Stays null when the reply has no such list.
     */
    private List<String> collArr;
    private String account;
    private String thirdPartyId;

    public Boolean getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getuName() {
        return uName;
    }

    public String getHeadPo() {
        return headPo;
    }

    public String getTuemToken() {
        return tuemToken;
    }

    public String getImToken() {
        return imToken;
    }

    public int getVip() {
        return vip;
    }

    public int getFollow() {
        return follow;
    }

    public int getGold() {
        return gold;
    }

    public List<String> getCollArr() {
        return collArr;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    /**
     * Prints cmd, type and the profile fields, but leaves out tuemToken, imToken, account and
     * thirdPartyId.
     */
    @Override
    public String toString() {
        return "UserInfo{cmd=" + getCmd() + ", type=" + getType() + ", result=" + result + ", id=" + id
                + ", uName=" + uName + ", headPo=" + headPo + ", vip=" + vip + ", follow=" + follow
                + ", gold=" + gold + ", collArr=" + collArr + "}";
    }
}
