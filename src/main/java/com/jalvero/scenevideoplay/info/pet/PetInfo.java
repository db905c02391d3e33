/*
 * Holds one pet's detail record inside a single ShowEntity, which keeps a ranking list and an
 * image gallery beside its scalar fields. Values go in and out through plain setters and getters
 * with no checks, so an unset field stays zero or null. RankingEntity orders entries by
 * experience, highest first, so a ranking list can be handed to a standard sort.
 */
package com.jalvero.scenevideoplay.info.pet;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class PetInfo extends BaseInfo {

    /**
     * Null until setShow is called; getShow returns the same reference that was stored, so changes
     * made through it show up here.
     */
    private ShowEntity show;

    public void setShow(ShowEntity show) {
        this.show = show;
    }

    public ShowEntity getShow() {
        return show;
    }

    public static class ShowEntity {
        /**
         * sid : 领养代码
         * dogName : 狗狗名字
         * actorIcon : 明星头像的http链接
         * actorName : 明星名字
         * dogIcon : 狗狗头像的http链接
         * ranking : 经验排行
         * exp : 经验值
         * picArr : 图集
         * descArr : 图集描述
         */

        private int sid;
        private String dogName;
        private String actorIcon;
        private String actorName;
        private String dogIcon;
        private int exp;
        /**
         * Stored as given, and this class never sorts it, so any ordering by experience has to
         * come from the caller, for example through RankingEntity.compareTo.
         */
        private List<RankingEntity> ranking;
        /**
         * picArr and descArr are separate lists, and nothing here ties their lengths or order
         * together.
         */
        private List<String> picArr;
        private List<String> descArr;

        public void setActorIcon(String actorIcon) {
            this.actorIcon = actorIcon;
        }

        public void setExp(int exp) {
            this.exp = exp;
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

        public void setPicArr(List<String> picArr) {
            this.picArr = picArr;
        }

        public void setDescArr(List<String> descArr) {
            this.descArr = descArr;
        }

        public void setRanking(List<RankingEntity> ranking) {
            this.ranking = ranking;
        }

        public String getActorIcon() {
            return actorIcon;
        }

        public int getExp() {
            return exp;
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

        public List<String> getPicArr() {
            return picArr;
        }

        public List<String> getDescArr() {
            return descArr;
        }

        public List<RankingEntity> getRanking() {
            return ranking;
        }

        /**
         * Implements the raw Comparable, so compareTo takes an Object and casts it; comparing with
         * anything but a RankingEntity throws ClassCastException, and comparing with null throws
         * NullPointerException.
         */
        public static class RankingEntity implements Comparable {

            private int exp = 0;
            private String name = "";
            private String pic = "";

            public void setExp(int exp) {
                this.exp = exp;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getExp() {
                return exp;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            /**
             * 排名，经验高的排在前面
             *
             * @param o 排名实体
             * @return 排名
             */
            @Override
            public int compareTo(Object o) {
                int i = 0;
                int e = ((RankingEntity) o).exp;
                // If the other entry has more exp, the result is 1 and this entry sorts after it.
                // With this exp 10 and the other 30, e > exp gives 1; with 30 against 10 the
                // result is -1; equal exp gives 0.
                if (e > exp) {
                    i = 1;
                } else if (e < exp) {
                    i = -1;
                }
                return i;
            }
        }
    }
}
