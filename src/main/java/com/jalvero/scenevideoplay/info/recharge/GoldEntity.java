/*
 * Holds three int values (vip level, charge and gold), each defaulting to zero and passed through
 * unchecked setters and getters.
 */
package com.jalvero.scenevideoplay.info.recharge;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class GoldEntity extends BaseInfo {
    /**
     * 0--不是贵族；1贵族；2贵宾；3贵妃;4年费
     **/

    private int vip;

    /**
     * Stored as given, with no range or sign check.
     */
    private int charge;

    private int gold;

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getVip() {
        return vip;
    }

    public int getCharge() {
        return charge;
    }

    public int getGold() {
        return gold;
    }
}
