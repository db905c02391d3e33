/*
 * Maps numeric levels to mipmap icon resource ids for display. getRankIcon gives one shared icon
 * to each rank from 1 to 12. getVipIcon gives each VIP level from 1 to 12 its own icon and level 0
 * the launcher icon. Both return 0 outside their range, so callers have to treat 0 as "no icon".
 */
package com.jalvero.scenevideoplay.mapping;

import com.jalvero.scenevideoplay.R;

/**
 * Vip等级映射图标
 */
public class BadgeResolver {
    /**
     * Private, so the class is only used through its static methods.
     */
    private BadgeResolver() {
    }

    /**
     * Ranks 1 to 12 all fall through to the same icon; for example, 7 gives banjiu while 0,
     * negatives and 13 give 0.
     */
    public static int getRankIcon(int rank_current_level) {
        switch (rank_current_level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return R.mipmap.banjiu;
            default:
                return 0;
        }
    }

    /**
     * 映射VIP等级图标
     * @return 图标ID
     */
    public static int getVipIcon(int vip_level){
        // Unlike getRankIcon, level 0 gets an icon here, the launcher icon, so only negatives and
        // values above 12 give 0.
        switch (vip_level){
            case 0:
                return R.mipmap.ic_launcher;
            case 1:
                return R.mipmap.vip1;
            case 2:
                return R.mipmap.vip2;
            case 3:
                return R.mipmap.vip3;
            case 4:
                return R.mipmap.vip4;
            case 5:
                return R.mipmap.vip5;
            case 6:
                return R.mipmap.vip6;
            case 7:
                return R.mipmap.vip7;
            case 8:
                return R.mipmap.vip8;
            case 9:
                return R.mipmap.vip9;
            case 10:
                return R.mipmap.vip10;
            case 11:
                return R.mipmap.vip11;
            case 12:
                return R.mipmap.vip12;
            default:
                return 0;
        }
    }
}
