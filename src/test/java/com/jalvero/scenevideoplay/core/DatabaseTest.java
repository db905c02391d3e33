/*
 * Tests DatabaseManager's collect list and view history on the shared singleton. The collect test
 * relies on replaceCollects discarding every earlier row, so leftovers from other tests cannot
 * affect it. The history test keeps only ids starting with "h" for the same reason.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** secret.db: its one instance lives through the run, so other tests' rows may be there. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Resolved from the application context when the test instance is constructed, before the test
     * method runs.
     */
    private final DatabaseManager db = DatabaseManager.getInstance(context);

    @Test
    public void loginCollectsReplaceTheOldOnesThenChangeOneByOne() {
        // Two replacements in a row: the second list must fully displace the first, not merge with
        // it.
        db.replaceCollects(Arrays.asList("1", "2"));
        db.replaceCollects(Arrays.asList("3", "4"));
        assertEquals(Arrays.asList("3", "4"), db.getCollectIds());
        db.addCollect("5");
        db.removeCollect("3");
        // After the replace, the add and the remove, 3 is gone, 4 is kept and 5 follows it.
        assertEquals(Arrays.asList("4", "5"), db.getCollectIds());
    }

    @Test
    public void historyKeepsEachVideoOnceWithItsLatestView() {
        db.saveHistory(video("h1", "小明", "first look"));
        db.saveHistory(video("h2", "小红", "cat"));
        // Taken just before h1 is saved a second time, so h1's stored time must be at least this
        // value.
        long before = System.currentTimeMillis();
        // Same id with a new name: the row is updated in place, not duplicated.
        db.saveHistory(video("h1", "小明", "Tom's dog"));
        List<String> rows = new ArrayList<>();
        for (ShortVideoDetail v : db.getHistory()) {
            if (v.getvId().startsWith("h")) {
                rows.add(v.getvId() + " " + v.getuName() + " " + v.getvName() + " " + v.getVidUrl());
                if (v.getvId().equals("h1")) {
                    assertTrue(v.getTime() >= before);
                }
            }
        }
        // Sorted so that getHistory's own order plays no part in the comparison.
        Collections.sort(rows);
        assertEquals(Arrays.asList("h1 小明 Tom's dog http://v/h1", "h2 小红 cat http://v/h2"), rows);
    }

    private static ShortVideoDetail video(String id, String user, String name) {
        ShortVideoDetail v = new ShortVideoDetail();
        v.setvId(id);
        v.setuName(user);
        v.setvName(name);
        // The URL is built from the id, so each row's URL can be checked against its id.
        v.setVidUrl("http://v/" + id);
        return v;
    }
}
