/*
 * The incoming request is carried in the nested Message. getMessage returns null when the push
 * holds no message object, so read id and fromName only after checking it.
 */
package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Push 2003: someone asks to become the user's friend.
 */
public class PushNewFriend extends BaseInfo {
    private Message message;

    public Message getMessage() {
        return message;
    }

    /**
     * One friend request: its message id (sent back on accept or reject) and the sender's name.
     */
    public static class Message {
        private String id;
        private String fromName;

        public String getId() {
            return id;
        }

        public String getFromName() {
            return fromName;
        }
    }
}
