/*
 * Exercises recording, uploading and my videos against the test server and the local store. record
 * drives the short-video tab until the recorder's result opens UploadActivity. The upload tests
 * check request contents, renaming, stored bytes and the database flag. The my-videos test walks
 * the list, the edit screen, the refused second upload and deletion. scanned and rescanned wait
 * for a fresh grid adapter so no assertion reads a stale scan, and confirm waits for the latest
 * dialog and dismisses it.
 */
package com.jalvero.scenevideoplay.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.uploading.UploadActivity;
import com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo.MyShortVideoActivity;
import com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo.ShortVideoEditActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Recording from the short-video tab, its upload, and my videos (list, preview, upload once, delete). */
public class RecordingsTest extends ScreenTestBase {

    /** Taps the record button of the short-video tab; the recorder's result opens the upload screen. */
    private UploadActivity record(MainActivity main) {
        main.findViewById(R.id.rbShortVideo).performClick();
        idle();
        View button = main.findViewById(R.id.main_title_shortvideo);
        // The record button must be visible once the short-video tab is selected, so a tap on a
        // hidden view cannot pass silently.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
        return openNext(main, UploadActivity.class);
    }

    @Test
    public void recordSavesTheFolderAndOpensUploadWithTheFile() {
        MainActivity main = open(MainActivity.class, null);
        UploadActivity upload = record(main);
        File video = new File(upload.getIntent().getStringExtra("oldpath"));
        // The recorder hands over its clip path in the oldpath extra; it must be an existing .mp4
        // file.
        assertTrue(video + " exists", video.isFile() && video.getName().endsWith(".mp4"));
        assertEquals(new File(main.getFilesDir(), "qupai").getPath(), UserPrefs.getVideoPath(main));
        // The clip's grandparent is the stored video folder, so each recording sits in its own
        // subfolder of filesDir/qupai.
        assertEquals(video.getParentFile().getParent(), UserPrefs.getVideoPath(main));
    }

    @Test
    public void uploadRenamesStoresAnnouncesAndRemembersTheVideo() throws Exception {
        login("1", "qq-openid-10002");
        UploadActivity upload = record(open(MainActivity.class, null));
        File recorded = new File(upload.getIntent().getStringExtra("oldpath"));
        // Read before uploading, because the upload renames the recording and its old path stops
        // existing.
        byte[] content = Files.readAllBytes(recorded.toPath());
        ((EditText) upload.findViewById(R.id.upload_content)).setText("我的狗狗");
        // The counter shows characters typed out of 140: 我的狗狗 is 4.
        assertEquals("4/140", texts(upload.findViewById(R.id.upload_wordMath)).get(0));
        upload.findViewById(R.id.upload_upBtn).performClick();
        // Bar and overlay appear on the tap itself, before any idle.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_bar).getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.alpha_bg).getVisibility());

        String sent = waitForRequest("\"cmd\":1007", "\"type\":10", "\"vName\":\"我的狗狗\"");
        // The pattern spans the whole body, so replaceAll leaves only the vUrl value, which is the
        // stored object's key.
        String key = sent.replaceAll(".*\"vUrl\":\"([^\"]+)\".*", "$1");
        // The key is 10002_, then a timestamp down to the second in six hyphen-separated digit
        // groups, then .mp4; the one-second resolution is why the retry test sleeps.
        assertTrue(key, key.matches("10002_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4"));
        // The recording is renamed to the key inside its own folder, and that new path is what the
        // database marks as uploaded.
        File renamed = new File(recorded.getParentFile(), key);
        assertFalse(recorded.exists());
        // The local store keeps the object under filesDir/ks3/examplevideobucket/<key>, and its
        // bytes must match the recording's.
        File stored = new File(upload.getFilesDir(), "ks3/examplevideobucket/" + key);
        assertEquals(new String(content, "UTF-8"), new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        assertTrue(DatabaseManager.getInstance(upload).isUploaded(renamed.getPath()));
        assertEquals(View.GONE, upload.findViewById(R.id.upload_bar).getVisibility());
        // Pressing the success dialog's button is what closes the upload screen.
        confirm("上传成功！");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void doubleTapCancelsTheUploadAndOpensMyVideos() throws Exception {
        login("1", "qq-openid-10002");
        final UploadActivity upload = record(open(MainActivity.class, null));
        File recorded = new File(upload.getIntent().getStringExtra("oldpath"));
        // 32 << 20 is 33,554,432 zero bytes.
        Files.write(recorded.toPath(), new byte[32 << 20]); // a real-size clip takes a while to send
        ((EditText) upload.findViewById(R.id.upload_content)).setText("不传了");
        upload.findViewById(R.id.upload_upBtn).performClick();
        idle();
        // Two taps on the overlay with an idle between cancel the upload; the bar is hidden right
        // after the second.
        upload.findViewById(R.id.alpha_bg).performClick();
        idle();
        upload.findViewById(R.id.alpha_bg).performClick();
        assertEquals(View.GONE, upload.findViewById(R.id.upload_bar).getVisibility());
        waitFor("the upload screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return upload.isFinishing();
            }
        });
        // After cancelling, the upload screen starts MyShortVideoActivity.
        openNext(upload, MyShortVideoActivity.class);
        // The pause gives leftover sending work time to run, so a late upload request or stored
        // object would still be caught below.
        Thread.sleep(500);
        idle();
        assertFalse(server.received().toString().contains("\"type\":10"));
        // The bucket folder exists but holds no object.
        assertEquals(0, new File(upload.getFilesDir(), "ks3/examplevideobucket").list().length);
    }

    @Test
    public void failedUploadSaysSoAndTappingAgainUploadsEvenIfTheScreenIsLeft() throws Exception {
        login("1", "qq-openid-10002");
        UploadActivity upload = record(open(MainActivity.class, null));
        File bucket = new File(upload.getFilesDir(), "ks3/examplevideobucket");
        // mkdirs creates only ks3, so createNewFile can put a plain file at the bucket path.
        bucket.getParentFile().mkdirs();
        assertTrue(bucket.createNewFile()); // the store cannot take the object
        ((EditText) upload.findViewById(R.id.upload_content)).setText("再试一次");
        upload.findViewById(R.id.upload_upBtn).performClick();
        waitFor("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failure hides both bar and overlay, so the button can be tapped again.
        assertEquals(View.GONE, upload.findViewById(R.id.upload_bar).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.alpha_bg).getVisibility());

        // Removing the plain file lets the retry store into a real folder.
        assertTrue(bucket.delete());
        Thread.sleep(1000); // the retry's file name differs from the first one's
        upload.findViewById(R.id.upload_upBtn).performClick();
        // Back is pressed right after the tap; the upload must still reach both the server and the
        // store.
        upload.onBackPressed();
        String sent = waitForRequest("\"cmd\":1007", "\"vName\":\"再试一次\"");
        String key = sent.replaceAll(".*\"vUrl\":\"([^\"]+)\".*", "$1");
        assertTrue(key, new File(bucket, key).isFile());
        idle();
        // Once the screen has been left, no result dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Waits for the latest dialog to say message, and presses its button. */
    private static void confirm(String message) {
        // Polls until the latest dialog exists and is showing, then checks its message and presses
        // the positive button.
        waitFor("the dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the button's handling, such as closing the screen, run before the caller
        // asserts.
        idle();
    }

    /** The grid of my videos, once a scan other than the one that made before has filled it. */
    private static GridView scanned(MyShortVideoActivity list, final Object before, final int count) {
        final GridView grid = (GridView) list.findViewById(R.id.mShotvideo_gridview);
        waitFor(count + " recordings in the grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Comparing with before stops a stale adapter with the same count from ending the
                // wait early; a null before accepts any first adapter.
                return grid.getAdapter() != null && grid.getAdapter() != before && grid.getAdapter().getCount() == count;
            }
        });
        // The no-videos view shows only when the grid is empty.
        assertEquals(count == 0 ? View.VISIBLE : View.GONE, list.findViewById(R.id.myvieo_no).getVisibility());
        return grid;
    }

    /** Returns to my videos, which scans again. */
    private static GridView rescanned(MyShortVideoActivity list, int count) {
        // The adapter in place before the restart marks the old scan.
        Object before = ((GridView) list.findViewById(R.id.mShotvideo_gridview)).getAdapter();
        // Restarting my videos is what starts the new scan.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(list);
        return scanned(list, before, count);
    }

    private ShortVideoEditActivity edit(MyShortVideoActivity list, GridView grid) {
        // The item view comes from the adapter, so the click carries a real cell for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return openNext(list, ShortVideoEditActivity.class);
    }

    @Test
    public void myVideosPreviewUploadOnceAndDelete() throws Exception {
        login("1", "qq-openid-10002");
        MainActivity main = open(MainActivity.class, null);
        File recorded = new File(record(main).getIntent().getStringExtra("oldpath"));
        ((ViewGroup) main.findViewById(R.id.rvLeftMenu)).getChildAt(1).findViewById(R.id.btnMainMenu).performClick();
        MyShortVideoActivity list = openNext(main, MyShortVideoActivity.class);
        // The first scan must list the single recording made by record.
        GridView grid = scanned(list, null, 1);
        ShortVideoEditActivity edit = edit(list, grid);
        // The edit screen gets the recording's path as mPath, shows 刚刚 as its age, and its
        // progress bar's max is 10000.
        assertEquals(recorded.getPath(), edit.getIntent().getStringExtra("mPath"));
        assertEquals("刚刚", texts(edit.findViewById(R.id.shorteidt_txt_time)).get(0));
        assertEquals(10000, ((ProgressBar) edit.findViewById(R.id.mProgressBar_edit)).getMax());

        // The edit button reopens UploadActivity for this recording.
        edit.findViewById(R.id.mBtn_edit).performClick();
        UploadActivity upload = openNext(edit, UploadActivity.class);
        ((EditText) upload.findViewById(R.id.upload_content)).setText("再传一次");
        upload.findViewById(R.id.upload_upBtn).performClick();
        confirm("上传成功！");

        // After the upload, my videos still lists one recording, but under the renamed path.
        grid = rescanned(list, 1);
        ShortVideoEditActivity uploaded = edit(list, grid);
        assertFalse(recorded.getPath().equals(uploaded.getIntent().getStringExtra("mPath")));
        uploaded.findViewById(R.id.mBtn_edit).performClick();
        // A second upload of the same recording is refused with a dialog, and no screen is
        // started.
        confirm("该视频已上传，请勿重复上传！");
        assertNull(shadowOf(uploaded).getNextStartedActivity());

        // The title's right button deletes the recording; the edit screen closes and the
        // recording's whole folder is removed.
        uploaded.findViewById(R.id.imgTitleRight).performClick();
        final ShortVideoEditActivity deleting = uploaded;
        waitFor("the edit screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deleting.isFinishing();
            }
        });
        assertFalse(recorded.getParentFile().exists());
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(list);
        Thread.sleep(500); // a tap on the cell still shown while the list scans again
        // The tap uses the grid's old adapter, so the deleted recording's path is still handed
        // over.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        String tapped = shadowOf(list).getNextStartedActivity().getStringExtra("mPath");
        assertEquals(uploaded.getIntent().getStringExtra("mPath"), tapped);
        // The following scan must replace the current adapter with an empty one and show the
        // no-videos view.
        scanned(list, grid.getAdapter(), 0);
    }
}

