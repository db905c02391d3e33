/*
 * Drives ShortVideoDetailActivity against the test server. openFromCell waits for the short-video
 * tab to list a cell with a given like count, taps its thumbnail and waits for the detail text.
 * Each test then checks one part: shown detail, comment order, history, playback, sharing and
 * profile links; liking; the comment box's margin under a shrinking display; and commenting, with
 * its login need and five-second limit.
 */
package com.jalvero.scenevideoplay.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.module.login.LoginActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.succlz123.okplayer.listener.OkPlayerListener;
import org.succlz123.okplayer.view.OkVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Video detail: opened from a cell of the short-video tab; detail, comments, like/collect, comment. */
public class VideoDetailTest extends ScreenTestBase {

    /** Opens the short-video tab and taps the cell of the video with the given like count. */
    private ShortVideoDetailActivity openFromCell(final String likes) {
        final MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbShortVideo).performClick();
        // A one-element array lets the polling callback hand out the found cell; a later match
        // overwrites an earlier one.
        final View[] cell = new View[1];
        waitFor("the cell with " + likes + " likes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.rvShortVideo);
                // The list is null-checked because polling can start before the tab has built it.
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    View c = list.getChildAt(i);
                    if (likes.equals(((TextView) c.findViewById(R.id.tvNums)).getText().toString())) {
                        cell[0] = c;
                    }
                }
                return cell[0] != null;
            }
        });
        cell[0].findViewById(R.id.ivShortVideo).performClick();
        final ShortVideoDetailActivity detail = openNext(main, ShortVideoDetailActivity.class);
        // The detail counts as loaded once its description view is visible.
        waitFor("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.tvVideoDetail).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    @Test
    public void detailShowsVideoCommentsNewestFirstAndIsSavedToHistory() {
        ShortVideoDetailActivity detail = openFromCell("12");
        // Opening the detail must send a request for video 1 before the texts are checked.
        waitForRequest("\"cmd\":1005", "\"type\":20", "\"vId\":\"1\"");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("柯基跳绳") && shown.contains("小红") && shown.contains("12"));
        // 想养一只 appearing before 太可爱了 is the newest-first check.
        assertTrue(shown.toString(), shown.indexOf("想养一只") < shown.indexOf("太可爱了") && shown.contains("小明"));
        TextView age = (TextView) ((ViewGroup) detail.findViewById(R.id.rvVideoComment)).getChildAt(0)
                .findViewById(R.id.tvLongTime);
        // The first comment's age must read as a relative time ending in 前.
        assertTrue(age.getText().toString(), age.getText().toString().endsWith("前"));

        List<String> history = new ArrayList<>();
        // Each history entry is reduced to id and name, so opening video 1 must have added 1 柯基跳绳.
        for (ShortVideoDetail seen : DatabaseManager.getInstance(detail).getHistory()) {
            history.add(seen.getvId() + " " + seen.getvName());
        }
        assertTrue(history.toString(), history.contains("1 柯基跳绳"));

        OkVideoView player = (OkVideoView) detail.findViewById(R.id.mOkVideoView);
        // The player reports the server video's duration of 10000.
        assertEquals(10000, player.getDuration());
        final List<Integer> states = new ArrayList<>();
        player.addListener(new OkPlayerListener() {
            @Override
            public void onStateChanged(boolean playWhenReady, int state) {
                states.add(state);
            }

            @Override
            public void onVideoSizeChanged(int w, int h, int rotation, float ratio) {
            }

            @Override
            public void onError(Exception error) {
            }
        });
        // Idling the main looper for 21 seconds must report state 5 exactly twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(states.toString(), 2, Collections.frequency(states, 5));

        detail.findViewById(R.id.shortvideo_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Sharing starts a chooser; the send intent wrapped inside it carries the video's URL on
        // the local test server.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:17002/video/v1.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        // idle lets pending work settle before the profile taps.
        idle();
        detail.findViewById(R.id.btnUserInfo).performClick();
        // The uploader button opens a profile with uName 小红, and the second comment row opens that
        // commenter's profile, 阿强.
        assertEquals("小红", openNext(detail, PersonInfoActivity.class).getIntent().getStringExtra("uName"));
        ((ViewGroup) detail.findViewById(R.id.rvVideoComment)).getChildAt(1).performClick();
        assertEquals("阿强", openNext(detail, PersonInfoActivity.class).getIntent().getStringExtra("uName"));
    }

    @Test
    public void likeCollectsAndShowsTheServersCount() {
        login("1", "qq-openid-10002");
        ShortVideoDetailActivity detail = openFromCell("12");
        // With the earlier login, liking sends a like request for video 1.
        detail.findViewById(R.id.btnAddLove).performClick();
        waitForRequest("\"cmd\":1006", "\"type\":1", "\"vId\":\"1\"");
        final TextView count = (TextView) detail.findViewById(R.id.tvLoveNum);
        // The count comes from the server's reply: 12 becomes 13, and video id 1 then joins the
        // collected ids.
        waitFor("the new count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13".equals(count.getText().toString());
            }
        });
        assertTrue(DatabaseManager.getInstance(detail).getCollectIds().contains("1"));
    }

    @Test
    public void commentBoxStaysAboveTheKeyboardAndItsSuggestions() {
        ShortVideoDetailActivity detail = openFromCell("12");
        View box = detail.findViewById(R.id.layoutET);
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        // Each pass shrinks the display by the hidden amount and expects the box's bottom margin
        // to equal it: 200, then 240, then back to 0.
        for (int hidden : new int[] {200, 240, 0}) { // keyboard, then its suggestion strip, then closed
            shadowOf(display).setHeight(height - hidden);
            // requestLayout plus idle runs a layout pass so the screen can react to the new
            // height.
            box.requestLayout();
            idle();
            assertEquals(hidden, ((ViewGroup.MarginLayoutParams) box.getLayoutParams()).bottomMargin);
        }
    }

    @Test
    public void commentNeedsLoginGoesOnTopAndWaitsFiveSeconds() {
        ShortVideoDetailActivity detail = openFromCell("12");
        EditText box = (EditText) detail.findViewById(R.id.etComment);
        box.setText("真棒");
        detail.findViewById(R.id.btnComment).performClick();
        // Logged out, the comment tap opens LoginActivity instead of sending.
        openNext(detail, LoginActivity.class);

        login("1", "qq-openid-10002");
        detail.findViewById(R.id.btnComment).performClick();
        // After login the comment request carries the text as lm for video 1.
        waitForRequest("\"cmd\":1005", "\"type\":7", "\"lm\":\"真棒\"", "\"vId\":\"1\"");
        final ViewGroup comments = (ViewGroup) detail.findViewById(R.id.rvVideoComment);
        waitFor("the new comment on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three rows: the two earlier comments plus the new one.
                return comments.getChildCount() == 3;
            }
        });
        // The new row comes first with 小红, 刚刚 and the text, and the input box is emptied.
        assertEquals("[小红, 刚刚, 真棒]", texts(comments.getChildAt(0)).toString());
        assertEquals("", box.getText().toString());

        box.setText("再来一条");
        detail.findViewById(R.id.btnComment).performClick();
        // A second comment sent right away only shows the five_second toast and keeps the typed
        // text.
        assertEquals(detail.getString(R.string.five_second), ShadowToast.getTextOfLatestToast());
        assertEquals("再来一条", box.getText().toString());
    }
}
