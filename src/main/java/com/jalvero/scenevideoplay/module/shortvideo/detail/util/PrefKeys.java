/*
 * Holds one preference key name as a shared string constant.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.util;

public class PrefKeys {
    public static final String HAS_VIDEO_IN_USER_LIST_PREF = "Qupai_has_video_exist_in_user_list_pref";// 表示用户有视频可以被导入到user_list中

}
