/*
 * Exercises the home tab against the local server. It waits for the pet list and banner to be
 * cached, checks three pets and six videos, and taps a pet, a video and the banner to check the
 * extras each screen gets. It then sends an upload as a logged-in user and pulls to refresh,
 * expecting seven cells with the new one first, each thumbnail tagged with its own video URL.
 * Finally it drops the network, pulls for the no-network toast and an empty grid, and checks that
 * show-more switches to the short-video tab.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.jalvero.scenevideoplay.module.star.StarActivity;
import com.jalvero.scenevideoplay.util.NetCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


/** Home tab: pets, videos and banner from the server; taps; pull to refresh. */
public class HomeTabTest extends MainScreenTestBase {
    /**
     * The base of the URLs set as thumbnail tags; /video/ and the file name follow it.
     */
    private static final String HOST = "http://127.0.0.1:17002";

    @Test
    public void homeTabShowsServerDataOpensItsScreensAndRefreshes() {
        final MainActivity main = openMain();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        RecyclerView pets = (RecyclerView) main.findViewById(R.id.recycler);
        waitFor("the pets and banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // NetCache keeps each response as a string, so non-null means that response has
                // arrived and been stored.
                return NetCache.getCache(main, NetCache.petList) != null && NetCache.getCache(main, NetCache.banner) != null;
            }
        });
        assertTrue(NetCache.getCache(main, NetCache.petList).contains("豆豆"));
        assertTrue(NetCache.getCache(main, NetCache.banner).contains("狗狗运动会"));
        assertEquals(3, pets.getChildCount());
        assertEquals(6, grid.getChildCount());
        assertEquals("鹦鹉学舌", text(grid.getChildAt(0), R.id.tvName));

        tap(pets.getChildAt(0).findViewById(R.id.btnMainStarPet));
        assertEquals(201, started(main, StarActivity.class).getIntExtra("dogSid", 0));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("5", started(main, ShortVideoDetailActivity.class).getStringExtra("vId"));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.vpMainPager);
        tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        assertEquals(1, started(main, PlayingActivity.class).getIntExtra("roomId", 0));

        // Someone uploads a video; a pull on the home tab reloads, and each cell keeps its own thumbnail.
        login("4", "13800000003");
        // The upload goes out on the app's own connection, and waitForRequest confirms the server
        // received it before the pull.
        PlayApplication.send("{\"cmd\":1007,\"type\":10,\"vUrl\":\"new.mp4\",\"vName\":\"新来的\"}");
        waitForRequest("\"vUrl\":\"new.mp4\"");
        // Cleared so that the refresh request waited for next cannot be matched by the earlier
        // home load of the same kind.
        server.clearReceived();
        View pull = main.findViewById(R.id.pcfPullRefresh);
        // A 580 px downward drag on the pull frame triggers its refresh.
        drag(pull, 100, 20, 100, 600);
        waitForRequest("\"cmd\":1005", "\"type\":1");
        waitForRows(grid, 7);
        assertEquals("新来的", text(grid.getChildAt(0), R.id.tvName));
        // Thumbnails are compared per cell: cell 0 must carry the upload's URL and cell 1 its own
        // v6 URL, not one left over from the cell's earlier video.
        assertEquals(HOST + "/video/new.mp4", grid.getChildAt(0).findViewById(R.id.imgShortVideo).getTag());
        assertEquals(HOST + "/video/v6.mp4", grid.getChildAt(1).findViewById(R.id.imgShortVideo).getTag());

        // Offline, a pull says so and the grid lets go of the videos it dropped.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drag(pull, 100, 20, 100, 600);
        assertEquals(main.getString(R.string.not_net), ShadowToast.getTextOfLatestToast());
        waitForRows(grid, 0);

        // Show-more switches the bottom tab to short videos and changes the title image with it.
        tap(main.findViewById(R.id.btnShowMore));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rbShortVideo)).isChecked());
        assertEquals(R.mipmap.main_text_short, shownRes(main.findViewById(R.id.main_title_name)));
    }
}
