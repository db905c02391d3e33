/*
 * Describes a room VIP push entry, with its level, name, SERVER_ID and room number, and orders
 * entries by level, highest first.
 */
package com.jalvero.scenevideoplay.info.push;

import com.jalvero.scenevideoplay.info.BaseInfo;

public class PushRoomVip extends BaseInfo implements Comparable<PushRoomVip> {
    /**
     * vip指的是贵族 0为默认用户 1为非贵族但房管 2为贵族 9为第一层直播 11为第二层贵族直播 21为第三层贵族直播
     */
    private int vip;
    private String name;
    private int SERVER_ID;
    /**
     * roomId为房间号
     */
    private int roomId;

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSERVER_ID(int SERVER_ID) {
        this.SERVER_ID = SERVER_ID;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getVip() {

        return vip;
    }

    public String getName() {
        return name;
    }

    public int getSERVER_ID() {
        return SERVER_ID;
    }

    public int getRoomId() {
        return roomId;
    }

    /** Higher vip first in the banner queue. */
    @Override
    public int compareTo(PushRoomVip other) {
        // Subtracting this vip from the other's is positive when the other ranks higher. With this
        // vip 2 against 11 the result is 9, so this entry sorts after; equal levels give 0.
        return other.vip - vip;
    }
}
