/*
 * Carries a gift-sending result as three fields, set and read through plain accessors; each starts
 * at zero or false until set.
 */
package com.jalvero.scenevideoplay.info.pet;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * 送礼结果
 * */
public class PetPresentGift extends BaseInfo {
    /**
     * 增加经验值
     */
    private int exp;
    /**
     * 是否用礼物 true 用了 false 没用
     */
    private boolean result;
    /**
     * 用金币买了礼物后的 金币剩余数量
     */
    private int gold;

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Reads zero both when unset and when the balance really is zero; this class cannot tell the
     * two apart.
     */
    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getExp() {
        return exp;
    }

    public boolean isResult() {
        return result;
    }

    public int getGold() {
        return gold;
    }
}
