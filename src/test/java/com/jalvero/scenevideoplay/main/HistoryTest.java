/*
 * Checks the history screen against the watch records kept in the SQLite history table. The first
 * test opens it empty, then watches two home-grid videos a few milliseconds apart. It expects the
 * later one first with a just-now time label, and a tap on the older row to open its detail with
 * vId 3. The second test writes 32 rows straight into the table with only two distinct times. It
 * checks that the first cell shows a row with the newer time.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.database.DatabaseHelper;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.module.main.HistoryActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** History: the videos watched, newest first with the time since; none shows the empty picture. */
public class HistoryTest extends MainScreenTestBase {

    @Test
    public void historyListsWatchedVideosNewestFirst() throws InterruptedException {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.main_title_history));
        HistoryActivity empty = openNext(main, HistoryActivity.class);
        assertTrue(empty.findViewById(R.id.history_no).isShown());

        GridView grid = (GridView) main.findViewById(R.id.gridView);
        watch(main, grid, 3, 1);
        // The pause makes the two records' stored times differ, so the newest-first order is
        // decided by time and not by a tie.
        Thread.sleep(5);
        watch(main, grid, 0, 2);
        tap(main.findViewById(R.id.main_title_history));
        HistoryActivity history = openNext(main, HistoryActivity.class);
        assertEquals(View.GONE, history.findViewById(R.id.history_no).getVisibility());
        GridView watched = (GridView) history.findViewById(R.id.history_gride);
        assertEquals(2, watched.getChildCount());
        // texts() gathers every text in the cell; as one string, a single check can look for both
        // the description and the nickname.
        String first = texts(watched.getChildAt(0)).toString();
        assertTrue(first, first.contains("鹦鹉学舌") && first.contains("大伟"));
        assertTrue(texts(watched.getChildAt(1)).toString().contains("金毛接飞盘"));
        assertEquals("刚刚", text(watched.getChildAt(0), R.id.history_txt_time));
        // Position 1 is the older watch, taken from home cell 3, and its detail must be started
        // with vId 3.
        watched.performItemClick(watched.getChildAt(1), 1, 1);
        assertEquals("3", started(history, ShortVideoDetailActivity.class).getStringExtra("vId"));
    }

    /** Many records, watched at two moments in mixed order (the clock was set back), still list newest first. */
    @Test
    public void manyRecordsSharingTimesListNewestFirst() {
        // Rows go in through a new helper on the application context, bypassing DatabaseManager,
        // and the database is closed before the screen reads it.
        SQLiteDatabase db = new DatabaseHelper(PlayApplication.getContext()).getWritableDatabase();
        for (int i = 0; i < 32; i++) {
            ContentValues row = new ContentValues();
            row.put(DatabaseHelper.ID_COLUMN, String.valueOf(i));
            // i % 2 alternates the time between 1000 and 1001, so odd ids are newer and are
            // interleaved with the older even ids in insert order.
            row.put(DatabaseHelper.TIME_COLUMN, String.valueOf(1000 + i % 2));
            row.put(DatabaseHelper.NICKNAME_COLUMN, "u" + i);
            row.put(DatabaseHelper.DESCRIBE_COLUMN, "v" + i);
            row.put(DatabaseHelper.LINK_COLUMN, "v" + i + ".mp4");
            db.insert(DatabaseHelper.TABLE_HISTORY, null, row);
        }
        db.close();
        HistoryActivity history = open(HistoryActivity.class, null);
        // u1 is the earliest-inserted row with the newer time 1001; text() finds the first
        // nickname view in the grid, which is the first cell's.
        assertEquals("u1", text(history.findViewById(R.id.history_gride), R.id.history_txt_nickname));
    }

    /** Opens the video of a home tab cell, and waits for its detail to be kept as the n-th watched. */
    private void watch(final MainActivity main, GridView grid, int cell, final int n) {
        // Goes through the grid's item click listener as a real tap would; the detail screen must
        // be the next activity started.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        openNext(main, ShortVideoDetailActivity.class);
        // Waits until the history holds exactly n records, so the next watch starts only after
        // this one is stored.
        waitFor("the video's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DatabaseManager.getInstance(main).getHistory().size() == n;
            }
        });
    }
}
