/*
 * Keeps the signed-in user's profile, tokens, follow and gold counts, a video path and pending
 * friend push messages in the private "user_info" SharedPreferences file. All methods are static
 * and take any Context. Most writes commit synchronously, while saveVideoPath and addGold use
 * apply. A stored tuemToken marks a session, and getUserInfoMap and getImToken return null without
 * it. Type 2003 messages build up as newline-joined JSON until saveType1008 stores a 1008 list and
 * drops them, and getPushMessages merges both into one list.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPrefs {
    public static final String PREF_FILE = "user_info";

    public static final String KEY_HEAD_PO = "headPo";
    public static final String KEY_TUEM_TOKEN = "tuemToken";
    public static final String KEY_IM_TOKEN = "imToken";

    public static final String KEY_U_NAME = "uName";
    public static final String KEY_ID = "id";
    public static final String KEY_VIP = "vip";
    public static final String KEY_FOLLOW = "follow";
    public static final String KEY_GOLD = "gold";
    public static final String KEY_VIDEO_PATH = "videoPath";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_THIRD_PARTY_ID = "thirdPartyId";

    /**
     * These two keys hold raw JSON strings for push messages rather than parsed values.
     */
    public static final String KEY_TYPE_1008_4 = "type_1008_4";
    public static final String KEY_TYPE_2003 = "type_2003";

    private UserPrefs() {
    }

    public static void saveVideoPath(Context context, String path) {
        SharedPreferences sp = getPrefs(context);
        // Only the first path is kept; later calls do nothing while a value is stored.
        if (sp.getString(KEY_VIDEO_PATH, null) == null) {
            SharedPreferences.Editor e = sp.edit();
            e.putString(KEY_VIDEO_PATH, path);
            e.apply();
        }
    }

    public static String getVideoPath(Context context) {
        return getPrefs(context).getString(KEY_VIDEO_PATH, null);
    }

    public static void saveUserInfo(
            Context context,
            String id,
            String uName,
            String headPo,
            String tuemToken,
            String imToken,
            int vip,
            int follow,
            int gold
    ) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor e = sp.edit();
        e.putString(KEY_ID, id);
        // A stored avatar is kept over a new non-null one, while null is always written, which
        // lets clearUserInfo erase it.
        if (sp.getString(KEY_HEAD_PO, null) == null || headPo == null) {
            e.putString(KEY_HEAD_PO, headPo);
        }
        e.putString(KEY_U_NAME, uName);
        e.putString(KEY_TUEM_TOKEN, tuemToken);
        e.putString(KEY_IM_TOKEN, imToken);
        e.putInt(KEY_VIP, vip);
        e.putInt(KEY_FOLLOW, follow);
        e.putInt(KEY_GOLD, gold);
        // Putting null with putString removes the key, so a null token or id leaves nothing
        // stored.
        e.commit();
    }

    public static void updateFollow(Context context, boolean add) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor e = sp.edit();
        int follow = sp.getInt(KEY_FOLLOW, 0);
        // A count of zero is never decremented: at 0 with add false nothing is written, at 3 it
        // becomes 2.
        if (follow != 0 || add) {
            if (add) {
                follow += 1;
            } else {
                follow -= 1;
            }
            e.putInt(KEY_FOLLOW, follow);
            e.commit();
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        // Going through the application context means any Context opens the same file.
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new Editor, and its changes are lost unless commit or apply is
        // called on it.
        return getPrefs(context).edit();
    }

    // 更新头像
    public static void setHeadPortrait(Context context, String headPo) {
        SharedPreferences.Editor e = getEditor(context);
        e.putString(KEY_HEAD_PO, headPo);
        e.commit();
    }

    // 更新金币数量
    public static void setGold(Context context, int goldCount) {
        getEditor(context).putInt(KEY_GOLD, goldCount).commit();
    }

    // 加金币
    public static void addGold(Context context, int goldCount) {
        SharedPreferences sp = getPrefs(context);
        int gold = sp.getInt(KEY_GOLD, 0);
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the new total.
        sp.edit().putInt(KEY_GOLD, gold + goldCount).apply();
    }

    // 更新用户名
    public static void setUName(Context context, String uName) {
        SharedPreferences.Editor e = getEditor(context);
        e.putString(KEY_U_NAME, uName);
        e.commit();
    }

    // 保存账号和第三方唯一标识
    public static void saveThirdParty(Context context, String account, String thirdPartyId) {
        SharedPreferences.Editor e = getEditor(context);
        e.putString(KEY_THIRD_PARTY_ID, thirdPartyId);
        e.putString(KEY_ACCOUNT, account);
        e.commit();
    }

    public static String getAccount(Context context) {
        return getPrefs(context).getString(KEY_ACCOUNT, null);
    }

    public static String getThirdPartyId(Context context) {
        return getPrefs(context).getString(KEY_THIRD_PARTY_ID, null);
    }

    public static void clearUserInfo(Context context) {
        // Only the keys saveUserInfo writes are reset; account, third-party id, video path and
        // push messages stay.
        saveUserInfo(context, null, null, null, null, null, 0, 0, 0);
    }

    // 总是返回 null
    public static String getPlaceholder(Context context) {
        getPrefs(context);
        return null;
    }

    // 获取用户信息集合。注意判空
    public static Map<String, String> getUserInfoMap(Context context) {
        Map<String, String> map = null;
        SharedPreferences sp = getPrefs(context);
        // Ints are returned as their decimal strings, and any unset string key maps to null.
        if (sp.getString(KEY_TUEM_TOKEN, null) != null) {
            map = new HashMap<>();
            map.put(KEY_ACCOUNT, sp.getString(KEY_ACCOUNT, null));
            map.put(KEY_ID, sp.getString(KEY_ID, null));
            map.put(KEY_TUEM_TOKEN, sp.getString(KEY_TUEM_TOKEN, null));
            map.put(KEY_IM_TOKEN, sp.getString(KEY_IM_TOKEN, null));
            map.put(KEY_HEAD_PO, sp.getString(KEY_HEAD_PO, null));
            map.put(KEY_U_NAME, sp.getString(KEY_U_NAME, null));
            map.put(KEY_THIRD_PARTY_ID, sp.getString(KEY_THIRD_PARTY_ID, null));
            map.put(KEY_VIP, String.valueOf(sp.getInt(KEY_VIP, 0)));
            map.put(KEY_FOLLOW, String.valueOf(sp.getInt(KEY_FOLLOW, 0)));
            map.put(KEY_GOLD, String.valueOf(sp.getInt(KEY_GOLD, 0)));
        }
        return map;
    }

    public static String getImToken(Context context) {
        String token = null;
        SharedPreferences sp = getPrefs(context);
        if (sp.getString(KEY_TUEM_TOKEN, null) != null) {
            token = sp.getString(KEY_IM_TOKEN, null);
        }
        return token;
    }

    // 保存1008 消息
    public static void saveType1008(Context context, String json) {
        SharedPreferences.Editor e = getEditor(context);
        SharedPreferences sp = getPrefs(context);
        // The removal and the new 1008 JSON go out in the same commit, so the two never appear
        // half-updated.
        if (sp.getString(KEY_TYPE_2003, null) != null) {
            // 把2003消息的保存删除
            e.putString(KEY_TYPE_2003, null);
        }
        // Replaces any earlier 1008 list wholesale rather than merging with it.
        e.putString(KEY_TYPE_1008_4, json);
        e.commit();
    }

    // 保存2003消息: each one is kept, a line each, until the next 1008 list
    public static void saveType2003(Context context, String json) {
        SharedPreferences.Editor e = getEditor(context);
        String saved = getPrefs(context).getString(KEY_TYPE_2003, null);
        // Stored "A" plus new "B" becomes "A\nB"; splitting later assumes each json holds no raw
        // line break.
        e.putString(KEY_TYPE_2003, saved == null ? json : saved + "\n" + json);
        e.commit();
    }

    public static List<PushNewFriend.Message> getPushMessages(Context context) {
        SharedPreferences sp = getPrefs(context);
        String json1008 = sp.getString(KEY_TYPE_1008_4, null);
        String json2003 = sp.getString(KEY_TYPE_2003, null);
        List<PushNewFriend.Message> list = new ArrayList<>();
        Gson gson = new Gson();
        // The stored 2003 messages come first, in arrival order, then the 1008 messages in stored
        // order. With neither stored, the list is empty, never null.
        if (json2003 != null) {
            for (String line : json2003.split("\n")) {
                // Each stored line is parsed on its own as a PushNewFriend, and only its message
                // is kept.
                PushNewFriend pnf = gson.fromJson(line, PushNewFriend.class);
                list.add(pnf.getMessage());
            }
        }
        if (json1008 != null) {
            FriendMessage fms = gson.fromJson(json1008, FriendMessage.class);
            // Messages from the stored FriendMessage are appended after every 2003 entry, in their
            // stored order.
            for (PushNewFriend.Message m : fms.getFriendMessages()) {
                list.add(m);
            }
        }
        return list;
    }

}
