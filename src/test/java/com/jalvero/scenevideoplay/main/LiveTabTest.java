/*
 * Has the app send a request about room 2, then opens the live tab. It waits until three rooms are
 * listed and the second row's picture is drawn in the colour picColor gives for its path. It then
 * checks each row's title and people count, and that tapping that room starts the playing screen
 * with roomId 2.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Live tab: the server's rooms with picture, name and people count; a tap opens the room. */
public class LiveTabTest extends MainScreenTestBase {

    @Test
    public void liveTabListsRoomsAndOpensTheTappedOne() {
        MainActivity main = openMain();
        // Confirmed received before the tab opens, so the room list that loads afterwards reflects
        // it.
        PlayApplication.send("{\"cmd\":1003,\"type\":2,\"roomId\":2}");
        waitForRequest("\"roomId\":2");
        tap(main.findViewById(R.id.rbPlaying));
        final RecyclerView rooms = (RecyclerView) main.findViewById(R.id.rvLiveList);
        waitFor("the rooms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count alone is not enough: rows can show before their pictures load, so the
                // wait also checks the picture colour.
                return rooms.getChildCount() == 3
                        && centreColor(rooms.getChildAt(1).findViewById(R.id.imgLive)) == picColor("/pic/room2.png");
            }
        });
        View row = rooms.getChildAt(1);
        assertEquals("[狗狗运动会, 1]", texts(row).toString());
        assertEquals("[萌宠大联欢, 0]", texts(rooms.getChildAt(0)).toString());
        tap(row.findViewById(R.id.layoutLive));
        assertEquals(2, started(main, PlayingActivity.class).getIntExtra("roomId", 0));
    }
}
