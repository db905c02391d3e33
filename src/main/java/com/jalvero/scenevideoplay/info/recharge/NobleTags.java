/*
 * Models noble-plan tags as a three-level tree using public fields rather than accessors:
 * NobleTags holds NobleTag entries, each NobleTag holds Tag entries, and each Tag holds text
 * Position ranges. It does not extend BaseInfo. Each level's toString prints its own fields and
 * reaches the next level through the list's own toString, so printing the root dumps the whole
 * tree.
 */
package com.jalvero.scenevideoplay.info.recharge;

import java.util.List;

public class NobleTags {
    /**
     * Public and null by default; string concatenation in toString prints "null" for it rather
     * than throwing.
     */
    public List<NobleTag> nobleTags;

    @Override
    public String toString() {
        return "NobleTags{" +
                "nobleTags=" + nobleTags +
                '}';
    }
    /**
     * 贵族方案tag实体
     */
    public static class NobleTag {
        /**
         * tags : tag列表
         * vipType : bronze
         */

        public List<Tag> tags;
        public String vipType;

        @Override
        public String toString() {
            return "NobleTag{" +
                    "tags=" + tags +
                    ", vipType='" + vipType + '\'' +
                    '}';
        }
        /**
         * tag实体
         */
        public static class Tag {
            /**
             * isNow : false
             * title : 副标题一
             * detail : 描述啊
             * isRecommend : true
             * isNew : false
             */

            public boolean isNow;
            public String img;
            public String title;
            public String detail;
            public boolean isRecommend;
            public boolean isNew;
            public List<Position> positions;

            @Override
            public String toString() {
                return "Tag{" +
                        "isNow=" + isNow +
                        ", img='" + img + '\'' +
                        ", title='" + title + '\'' +
                        ", detail='" + detail + '\'' +
                        ", isRecommend=" + isRecommend +
                        ", isNew=" + isNew +
                        ", positions=" + positions +
                        '}';
            }

            /**
             * 文字颜色位置实体
             */
            public static class Position {
                /**
                 * A boxed Integer, so start and end can be null when absent and then print as
                 * null; unboxing a null one into an int throws NullPointerException.
                 */
                public Integer start;
                public Integer end;

                @Override
                public String toString() {
                    return "Position{" +
                            "start=" + start +
                            ", end=" + end +
                            '}';
                }
            }
        }
    }}
