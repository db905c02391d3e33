/*
 * Logs in, opens the main screen, and has the server push two lines to user 10002. The first is a
 * cmd 1008 type 3 line that the registry maps to no class; the second is a type 4 request list
 * holding one entry. The left menu's first row must then read exactly 1, so only the mapped line
 * reached the screen.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.module.main.MainActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Lines the server pushes reach the started screen decoded to their class, or not at all. */
public class ReplyPathTest extends ScreenTestBase {

    @Test
    public void pushedRequestListRaisesTheMessagesBadgeAndAnUnmappedLineIsDropped() {
        login("1", "qq-openid-10002");
        MainActivity main = open(MainActivity.class, null);
        final ViewGroup menu = (ViewGroup) main.findViewById(R.id.rvLeftMenu);
        // 1008/3 maps to no class: were it read as a request list, the badge would count its 5
        server.push("10002", "{\"cmd\":1008,\"type\":3,\"messageLen\":5,\"friendMessages\":[]}");
        server.push("10002", "{\"cmd\":1008,\"type\":4,\"messageLen\":1,"
                + "\"friendMessages\":[{\"id\":\"7\",\"fromName\":\"小刚\"}]}");
        // Waits until the first menu row shows anything other than a lone "0", then requires
        // exactly "1"; a 6 would mean the unmapped line's count of 5 was added too.
        waitFor("the messages badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = menu.getChildAt(0);
                return row != null && !texts(row).equals(Collections.singletonList("0"));
            }
        });
        assertEquals(Collections.singletonList("1"), texts(menu.getChildAt(0)));
    }
}
