/*
 * Tests UserPrefs against the application's preferences. It covers saving and reading back a user,
 * clearing the user while the third-party account survives, and building the push message list
 * from cmd 1008 and cmd 2003 lines. Before each test the app's static connection is closed, so no
 * automatic login can write these preferences while a test reads them.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** No server connection: an auto-login must not write the prefs while a test reads them. */
    @Before
    public void closeServerConnection() {
        // Reads the private static connection field by reflection and calls its close method.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(PlayApplication.class, "connection"), "close");
    }

    @Test
    public void savedUserIsReadBackAndKeepsTheHeadItFirstHad() {
        // No user is stored yet in this test's application.
        assertNull(UserPrefs.getUserInfoMap(context));
        UserPrefs.saveUserInfo(context, "10002", "小红", "head-a", "tuem", "im", 6, 2, 30);
        // The second save changes head, follow and gold: follow becomes 3 and gold 35, but head
        // stays head-a.
        UserPrefs.saveUserInfo(context, "10002", "小红", "head-b", "tuem", "im", 6, 3, 35);
        // A TreeMap sorts the keys so the map prints in a fixed order; account and thirdPartyId
        // are null because only saveUserInfo has run.
        assertEquals("{account=null, follow=3, gold=35, headPo=head-a, id=10002, imToken=im, thirdPartyId=null,"
                + " tuemToken=tuem, uName=小红, vip=6}", new TreeMap<>(UserPrefs.getUserInfoMap(context)).toString());
    }

    @Test
    public void clearingForgetsTheUserButKeepsTheAccount() {
        UserPrefs.saveUserInfo(context, "10002", "小红", "head-a", "tuem", "im", 6, 2, 30);
        UserPrefs.saveThirdParty(context, "qq-openid-10002", "1");
        UserPrefs.clearUserInfo(context);
        // After the clear, both the user map and the IM token read as null.
        assertNull(UserPrefs.getUserInfoMap(context));
        assertNull(UserPrefs.getImToken(context));
        // The account and third-party id written by saveThirdParty survive the clear.
        assertEquals("qq-openid-10002", UserPrefs.getAccount(context));
        assertEquals("1", UserPrefs.getThirdPartyId(context));
        // the head went with the user, so the next user's head is stored
        UserPrefs.saveUserInfo(context, "10001", "小明", "head-c", "tuem", "im", 0, 0, 0);
        assertEquals("head-c", UserPrefs.getUserInfoMap(context).get("headPo"));
    }

    @Test
    public void pushMessagesListTheNewFriendsFirstUntilTheNextRequestList() {
        // An empty list, not null, before anything is saved.
        assertEquals(0, UserPrefs.getPushMessages(context).size());
        UserPrefs.saveType1008(context, "{\"cmd\":1008,\"type\":4,\"messageLen\":2,\"friendMessages\":"
                + "[{\"id\":\"1\",\"fromName\":\"小刚\"},{\"id\":\"2\",\"fromName\":\"小丽\"}]}");
        UserPrefs.saveType2003(context, "{\"cmd\":2003,\"message\":{\"id\":\"3\",\"fromName\":\"小红\"}}");
        UserPrefs.saveType2003(context, "{\"cmd\":2003,\"message\":{\"id\":\"5\",\"fromName\":\"月影\"}}");
        // The 2003 entries come first in the order they were saved, followed by the 1008 list in
        // its own order.
        assertEquals("[3 小红, 5 月影, 1 小刚, 2 小丽]", shown(UserPrefs.getPushMessages(context)));
        UserPrefs.saveType1008(context, "{\"cmd\":1008,\"type\":4,\"messageLen\":1,\"friendMessages\":"
                + "[{\"id\":\"4\",\"fromName\":\"小强\"}]}");
        // A new 1008 line replaces the whole list, the earlier 2003 entries included.
        assertEquals("[4 小强]", shown(UserPrefs.getPushMessages(context)));
    }

    /**
     * Renders each message as its id and sender name, so a list compares as one string.
     */
    private static String shown(List<PushNewFriend.Message> messages) {
        List<String> out = new ArrayList<>();
        for (PushNewFriend.Message m : messages) {
            out.add(m.getId() + " " + m.getFromName());
        }
        return out.toString();
    }
}
