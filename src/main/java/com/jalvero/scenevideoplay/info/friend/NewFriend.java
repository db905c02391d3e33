/*
 * One class serves both directions: setName fills the outgoing request, and getResult reads the
 * reply, which stays null until a result is set.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Friend request (name) and its 1008/1 reply (result).
 */
public class NewFriend extends BaseInfo {
    private String name;
    private Boolean result;

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getResult() {
        return result;
    }
}
