/*
 * Checks InfoTypeRegistry.parseInfoClass, which picks a class for a decoded JSON line from its cmd
 * and, when present, its type. A known cmd and type pair gives a specific class. An unknown cmd,
 * or a type that its cmd does not map, gives null. A line with no type key gets the cmd's own
 * default class, which can differ from anything its typed lines give.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvero.scenevideoplay.info.banner.MainBanner;
import com.jalvero.scenevideoplay.info.define.GetDefineInfo;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.gift.GiftInfo;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.info.room.RoomInfo;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.info.video.ShortVideoInfo;
import com.jalvero.scenevideoplay.mapping.InfoTypeRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a reply line's cmd and type pick the class it is decoded into. */
@RunWith(RobolectricTestRunner.class)
public class InfoTypeRegistryTest {

    /**
     * Raw Class, so the result compares directly with class literals; JSON parse errors surface as
     * test failures through throws Exception.
     */
    private static Class parse(String line) throws Exception {
        return InfoTypeRegistry.parseInfoClass(new JSONObject(line));
    }

    @Test
    public void cmdAndTypeTogetherPickTheClass() throws Exception {
        assertEquals(RoomList.class, parse("{\"cmd\":1003,\"type\":1,\"arr\":[]}"));
        assertEquals(RoomInfo.class, parse("{\"cmd\":1003,\"type\":2,\"rtmp\":\"r\"}"));
        assertEquals(FriendMessage.class, parse("{\"cmd\":1008,\"type\":4,\"messageLen\":0}"));
        // every login type but 5 (the sms code) is a user
        assertEquals(UserInfo.class, parse("{\"cmd\":1002,\"type\":6,\"id\":\"10001\"}"));
        // Type 5 is the one login type that maps to GetDefineInfo instead of UserInfo.
        assertEquals(GetDefineInfo.class, parse("{\"cmd\":1002,\"type\":5,\"result\":true}"));
    }

    @Test
    public void unmappedCmdOrTypeGivesNull() throws Exception {
        assertNull(parse("{\"cmd\":9999,\"type\":1}"));
        // Cmd 1008 is known but type 3 is not mapped under it, so a known cmd alone does not
        // produce a class.
        assertNull(parse("{\"cmd\":1008,\"type\":3}"));
        assertNull(parse("{\"cmd\":1003,\"type\":9}"));
    }

    @Test
    public void lineWithoutTypeFallsBackToTheCmdsOwnClass() throws Exception {
        // With no type key, 1003 gives GiftInfo, unlike its typed lines, which give RoomList and
        // RoomInfo.
        assertEquals(GiftInfo.class, parse("{\"cmd\":1003,\"gift\":1}"));
        assertEquals(ShortVideoInfo.class, parse("{\"cmd\":1005}"));
        // 1002 without a type gives UserInfo, the same class as most typed login lines.
        assertEquals(UserInfo.class, parse("{\"cmd\":1002,\"id\":\"10001\"}"));
        assertEquals(MainBanner.class, parse("{\"cmd\":1014,\"arr\":[]}"));
    }
}
