/*
 * A lazily created singleton holding the left menu's six entries, built once from parallel
 * resource arrays. The entries' counts can change: PlayApplication.onCreate resets them, and a
 * pushed friend request adds one to entry 0. Menu code reads them through getBadgeText.
 */
package com.jalvero.scenevideoplay.config;

import com.jalvero.scenevideoplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The left menu's six entries, in the order MainActivity opens them: messages, my videos,
 * collects, my recharge, tasks, VIP. One shared instance, so counts set anywhere show in the menu.
 */
public class MenuItemManager {
    private static MenuItemManager instance;

    private final List<MenuItem> menuItems = new ArrayList<>();

    private MenuItemManager() {
        // The two arrays are parallel and must stay the same length; the loop runs over
        // icons.length.
        int[] icons = {R.mipmap.icon_add_friend, R.mipmap.goodvideo, R.mipmap.icon_heart,
                R.mipmap.icon_gift, R.mipmap.playing_pet, R.mipmap.icon_vip_champion};
        int[] texts = {R.mipmap.mymsg, R.mipmap.myvideodetails, R.mipmap.main_text_collect,
                R.mipmap.mrecharge, R.mipmap.mytask, R.mipmap.open_vip};
        for (int i = 0; i < icons.length; i++) {
            menuItems.add(new MenuItem(icons[i], texts[i], R.mipmap.icon_three_cornered_reverse));
        }
    }

    /**
     * Synchronized, so two first calls at once still create only one instance.
     */
    public static synchronized MenuItemManager getInstance() {
        if (instance == null) {
            instance = new MenuItemManager();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy; callers rely on fixed positions, with 0 being
     * messages.
     */
    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public static class MenuItem {
        private final int iconRes;
        private final int textRes;
        private final int rightIconRes;
        private int count;
        private int extraCount;

        MenuItem(int iconRes, int textRes, int rightIconRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.rightIconRes = rightIconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTextRes() {
            return textRes;
        }

        public int getRightIconRes() {
            return rightIconRes;
        }

        public int getCount() {
            return count;
        }

        /** Pending friend requests. */
        public void setCount(int count) {
            this.count = count;
        }

        /** Unread chat messages. */
        public void setExtraCount(int extraCount) {
            this.extraCount = extraCount;
        }

        /** The badge shows both counts together. */
        public String getBadgeText() {
            // Example: 2 requests and 3 unread chats give "5"; with nothing pending it still gives
            // "0".
            return String.valueOf(count + extraCount);
        }
    }
}
