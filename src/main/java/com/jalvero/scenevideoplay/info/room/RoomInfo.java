/*
 * Holds a room's rtmp and hls strings and a list of ArrayEntity records, each with exp, sid, a
 * head image URL and a name, all behind plain unchecked accessors.
 */
package com.jalvero.scenevideoplay.info.room;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class RoomInfo extends BaseInfo {

    private String rtmp;
    private String hls;
    /**
     * Null until setArray runs; the stored list is the caller's own reference, so later changes to
     * it show through getArray.
     */
    private List<ArrayEntity> array;

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setArray(List<ArrayEntity> array) {
        this.array = array;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getHls() {
        return hls;
    }


    public List<ArrayEntity> getArray() {
        return array;
    }

    /**
     * Every field starts at zero or null, and nothing here checks that headURL is a URL.
     */
    public static class ArrayEntity {

        private int exp;
        private int sid;
        private String headURL;
        private String name;

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setHeadURL(String headURL) {
            this.headURL = headURL;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getExp() {
            return exp;
        }

        public int getSid() {
            return sid;
        }

        public String getHeadURL() {
            return headURL;
        }

        public String getName() {
            return name;
        }
    }
}
