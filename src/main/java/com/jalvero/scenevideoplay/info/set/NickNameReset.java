/*
 * The new name sits one level down, in result.changeName. getResult is null when the reply lacks a
 * result object, so check it before reading.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Reply 1007/1: the nickname the server now holds.
 */
public class NickNameReset extends BaseInfo {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String changeName;

        public String getChangeName() {
            return changeName;
        }
    }
}
