/*
 * Carries a list of pet summaries, each a ShowEntity holding only the adoption code, the names and
 * the icon links, read and written through unchecked setters and getters.
 */
package com.jalvero.scenevideoplay.info.pet;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class PetListInfo extends BaseInfo {


    /**
     * Null until setShow runs; an empty list from the caller is stored as it is.
     */
    private List<ShowEntity> show;

    public void setShow(List<ShowEntity> show) {
        this.show = show;
    }

    public List<ShowEntity> getShow() {
        return show;
    }

    /**
     * A separate class from PetInfo.ShowEntity despite the same simple name; it lacks exp, ranking
     * and the gallery, so code importing both must qualify one of them.
     */
    public static class ShowEntity {
        /**
         * sid : 2222222          领养代码
         * dogName : 第第多        狗狗名字
         * actorIcon : http://x.jpg  明星头像的http链接
         * actorName :            明星名字
         * dogIcon : http://x.jpg   狗狗头像的http链接
         */

        private int sid;
        private String dogName;
        private String actorIcon;
        private String actorName;
        private String dogIcon;

        public void setActorIcon(String actorIcon) {
            this.actorIcon = actorIcon;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setDogIcon(String dogIcon) {
            this.dogIcon = dogIcon;
        }

        public void setDogName(String dogName) {
            this.dogName = dogName;
        }

        public void setActorName(String actorName) {
            this.actorName = actorName;
        }

        public String getActorIcon() {
            return actorIcon;
        }

        public int getSid() {
            return sid;
        }

        public String getDogIcon() {
            return dogIcon;
        }

        public String getDogName() {
            return dogName;
        }

        public String getActorName() {
            return actorName;
        }
    }
}
