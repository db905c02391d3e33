/*
 * Logs a user in, waits for their collect ids to be stored in the local database, then opens the
 * focus tab from a left-menu row and checks both pages. Collects and follows load through cmd 1006
 * type 3 and cmd 1007 type 11 requests. Tapping a follow opens its detail. Deleting a collect
 * sends cmd 1006 type 2 with its vId, shows the success toast, empties the list and removes the id
 * from the database. Switching tabs swaps the title image.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Focus tab: followed videos and collected videos, deleting a collect; the left menu's collect row. */
public class FocusTabTest extends MainScreenTestBase {

    @Test
    public void focusTabShowsFollowedAndCollectedVideosAndDeletesACollect() {
        final MainActivity main = openMain();
        login("4", "13800000001");
        // Collect ids arrive asynchronously after login; the later check that id 2 is gone only
        // means something if it was stored first.
        waitFor("the user's collects kept locally", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DatabaseManager.getInstance(main).getCollectIds().contains("2");
            }
        });
        tap(main.findViewById(R.id.imgTitleHead));
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rvLeftMenu);
        // Child 2 of the left menu's list is the row that opens this tab rather than starting
        // another screen.
        tap(menu.getChildAt(2).findViewById(R.id.btnMainMenu));
        waitForRequest("\"cmd\":1006", "\"type\":3");
        waitForRequest("\"cmd\":1007", "\"type\":11");
        final ViewPager pages = (ViewPager) main.findViewById(R.id.vpAttention);
        assertEquals(0, pages.getCurrentItem());
        // Page 0 of the pager holds the collect list and page 1 the follow list, matching tab 0
        // and tab 1 below.
        RecyclerView collects = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rvCollect);
        RecyclerView follows = (RecyclerView) pages.getChildAt(1).findViewById(R.id.rvAttention);
        waitForRows(collects, 1);
        waitForRows(follows, 2);
        assertEquals("小红", text(follows.getChildAt(0), R.id.tvUserName));
        tap(follows.getChildAt(0).findViewById(R.id.ivShortVideo));
        // The detail screen receives the video id as the string extra vId.
        assertEquals("1", started(main, ShortVideoDetailActivity.class).getStringExtra("vId"));

        tap(collects.getChildAt(0).findViewById(R.id.btnDelVideo));
        waitForRequest("\"cmd\":1006", "\"type\":2", "\"vId\":\"2\"");
        waitFor("the delete toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The toast marks the delete reply as handled, so the row, the empty picture and the local
        // id are checked straight after it without another wait.
        assertEquals(0, collects.getChildCount());
        assertTrue(pages.getChildAt(0).findViewById(R.id.imgNoData).isShown());
        assertFalse(DatabaseManager.getInstance(main).getCollectIds().contains("2"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabHomeAttention)).getChildAt(0);
        tap(tabs.getChildAt(1));
        assertEquals(R.mipmap.main_text_focus, shownRes(main.findViewById(R.id.main_title_name)));
        tap(tabs.getChildAt(0));
        assertEquals(R.mipmap.main_text_collect, shownRes(main.findViewById(R.id.main_title_name)));
    }
}
