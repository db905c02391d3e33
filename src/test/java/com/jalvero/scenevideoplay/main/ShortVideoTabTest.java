/*
 * Opens the short-video tab and checks that the hot page loads four rows through a cmd 1005 type 2
 * request for 0 to 4. Two upward drags then ask for 4 to 6 and the list grows to six. A long pull
 * refreshes it back to four. The new page uses type 3, loads its own four and opens a detail with
 * vId 6 when tapped.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;

import org.junit.Test;

/** Short-video tab: hot and new pages by four, more on scrolling to the end, pull to refresh, tap to detail. */
public class ShortVideoTabTest extends MainScreenTestBase {

    @Test
    public void hotAndNewPagesLoadByFourAndOpenTheDetail() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.rbShortVideo));
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.vpShortVideo);
        RecyclerView hot = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rvShortVideo);
        waitForRequest("\"cmd\":1005", "\"type\":2", "\"start\":0", "\"end\":4");
        waitForRows(hot, 4);
        assertEquals("小红", text(hot.getChildAt(0), R.id.tvUserName));
        assertEquals("31", text(hot.getChildAt(0), R.id.tvNums));

        // Each drag runs from near the bottom to near the top, scrolling toward the end; the
        // second drag reaches the last row, which asks for more.
        drag(hot, 100, hot.getHeight() - 10, 100, 10);
        drag(hot, 100, hot.getHeight() - 10, 100, 10);
        // The second request starts at 4, where the first page ended.
        waitForRequest("\"type\":2", "\"start\":4", "\"end\":6");
        waitForRows(hot, 6);

        // Cleared so that the refresh's request for 0 to 4 cannot be matched by the first page
        // load.
        server.clearReceived();
        // One long pull down: the list goes back to its top, then the page refreshes.
        drag(pager.getChildAt(0).findViewById(R.id.pcfPullRefreshFrag), 100, 10, 100, 1500);
        waitForRequest("\"type\":2", "\"start\":0", "\"end\":4");
        waitForRows(hot, 4);

        // The tab strip's first child holds the tab views; child 1 is the new page's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabShortVideo)).getChildAt(0);
        tap(tabs.getChildAt(1));
        RecyclerView fresh = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rvShortVideo);
        waitForRequest("\"type\":3", "\"start\":0", "\"end\":4");
        waitForRows(fresh, 4);
        assertEquals("大伟", text(fresh.getChildAt(0), R.id.tvUserName));
        tap(fresh.getChildAt(0).findViewById(R.id.ivShortVideo));
        assertEquals("6", started(main, ShortVideoDetailActivity.class).getStringExtra("vId"));
    }
}
