/*
 * Holds a list of room summaries; each ArrEntity gives a room number, a name, a picture string and
 * a people count through plain setters and getters.
 */
package com.jalvero.scenevideoplay.info.room;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class RoomList extends BaseInfo {

    /**
     * Null until setArr is called, so callers iterating getArr must handle null as well as an
     * empty list.
     */
    private List<ArrEntity> arr;

    public void setArr(List<ArrEntity> arr) {
        this.arr = arr;
    }

    public List<ArrEntity> getArr() {
        return arr;
    }

    public static class ArrEntity {
        /**
         * roomId : 14806
         * roomName : 爱豆一路有你2017爱豆一路有你
         * peopleNum : 33
         */

        private int roomId;
        private String roomName;
        private String pic;
        /**
         * An int with no lower-bound check; an unset count reads as zero, the same as a reported
         * zero.
         */
        private int peopleNum;

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public String getPic() {
            return pic;
        }
    }
}
