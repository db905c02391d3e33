/*
 * Opens the profile from the main screen's left-menu name and checks the fields the server returns
 * for 1007/9. It then edits each field through its own route: screens started for a result, a list
 * dialog, a date picker, an area picker, and gallery, camera and crop intents answered by the
 * test. Each edit must send its request type, update its row and, for name and head, reach the
 * main screen on return. The detail field and the saved request tie the helpers together:
 * openProfile must run first, and giveBack answers the request kept by the last openForResult.
 */
package com.jalvero.scenevideoplay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.mapping.BadgeResolver;
import com.jalvero.scenevideoplay.module.mydetail.MyDetailActivity;
import com.jalvero.scenevideoplay.module.mydetail.ResetNickNameActivity;
import com.jalvero.scenevideoplay.module.mydetail.RightNameActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** My profile from the left menu: fields from the server, and each edit sent back. */
public class MyDetailTest extends SettingsTestBase {
    /**
     * The open profile screen, set by openProfile and read by every helper.
     */
    private MyDetailActivity detail;

    /** Logs in, opens the profile from the left-menu name and waits for the 1007/9 fields. */
    private void openProfile(String thirdPartyId, String account) {
        // Waits both for the 1007/9 request and for row 1 to be filled, since the rows fill after
        // the reply.
        loginOnMain(thirdPartyId, account);
        detail = openFromMain(R.id.tvLeftMenuUName, MyDetailActivity.class);
        waitForRequest("\"cmd\":1007", "\"type\":9");
        waitFor("the profile fields", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !row(1).isEmpty();
            }
        });
    }

    private String row(int index) {
        // The right-hand text of row index, which holds the field's value.
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.rvMyDetail);
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tvRight)).getText().toString();
    }

    private void tapRow(int index) {
        ((ViewGroup) detail.findViewById(R.id.rvMyDetail)).getChildAt(index).findViewById(R.id.btnItem).performClick();
        idle();
    }

    private void waitForRow(final int index, final String value) {
        waitFor("row " + index + " to show " + value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(index).equals(value);
            }
        });
    }

    /**
     * The last request for a result, kept by openForResult so that giveBack can answer it.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the screen the profile started for a result. */
    private <T extends Activity> T openForResult(Class<T> screen) {
        request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return open(screen, request.intent);
    }

    /** Hands the finished screen's result back to the profile. */
    private void giveBack(Activity from) {
        assertTrue(from.isFinishing());
        // Feeds the finished screen's result code and intent back to the profile, then runs the
        // looper 500 ms so the result is handled.
        shadowOf(detail).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A device's answer (gallery, camera, crop) to the profile's last request for a result. */
    private Intent deviceRequest(String action, Intent answer) {
        // Checks the action of the profile's latest request for a result and answers it with
        // RESULT_OK and the given intent. It returns the request so its extras and data can be
        // checked.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        idle();
        return asked.intent;
    }

    private static boolean round(View image) {
        // A width of 40 matches the 40x40 photo made in the avatar test, which tells the new head
        // apart from an older round one.
        return ((ImageView) image).getDrawable() instanceof RoundedBitmapDrawable
                && ((ImageView) image).getDrawable().getIntrinsicWidth() == 40;
    }

    @Test
    public void profileShowsServerFields() {
        openProfile("1", "qq-openid-10002");
        assertEquals("小红", row(0));
        assertEquals("女", row(1));
        // The birthday shows as year/month/day without zero padding.
        assertEquals("1998/8/8", row(2));
        assertEquals("上海-浦东", row(3));
        assertEquals(detail.getString(R.string.ok_define), row(4));
        assertEquals("10002", ((TextView) detail.findViewById(R.id.txt_myId)).getText().toString());
        // The privilege picture is the VIP icon for level 6.
        assertEquals(BadgeResolver.getVipIcon(6),
                shadowOf(((ImageView) detail.findViewById(R.id.img_myprivilege)).getDrawable()).getCreatedFromResId());
        waitFor("the round head", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) detail.findViewById(R.id.imgUHead)).getDrawable() instanceof RoundedBitmapDrawable;
            }
        });
    }

    @Test
    public void nicknameLimitedAndSavedByIconOrEnter() {
        openProfile("1", "qq-openid-10002");
        tapRow(0);
        ResetNickNameActivity nick = openForResult(ResetNickNameActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText input = (EditText) nick.findViewById(R.id.etInputNickname);
        assertEquals("小红", input.getText().toString());
        input.append("帽子");
        // Appending three more characters would pass the limit. The text stays at 小红帽子 and the
        // over-limit toast shows.
        input.append("一二三");
        assertEquals("小红帽子", input.getText().toString());
        assertEquals("昵称字数已超出！", ShadowToast.getTextOfLatestToast());
        // Saves through the title icon.
        nick.findViewById(R.id.imgTitleRight).performClick();
        giveBack(nick);
        waitForRequest("\"type\":1", "\"newName\":\"小红帽子\"");
        assertEquals("小红帽子", row(0));
        waitFor("the nickname reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getString(R.string.nick_reset_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        tapRow(0);
        nick = openForResult(ResetNickNameActivity.class);
        input = (EditText) nick.findViewById(R.id.etInputNickname);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("小红帽子", input.getText().toString());
        input.setText("阿红");
        // This time an Enter key-up saves.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        giveBack(nick);
        waitForRequest("\"type\":1", "\"newName\":\"阿红\"");
        assertEquals("阿红", row(0));
        waitFor("the saved name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new name is also stored under uName in UserPrefs.
                return "阿红".equals(UserPrefs.getUserInfoMap(detail).get("uName"));
            }
        });
        detail.finish();
        backToMain();
        // Back on the main screen, the left menu shows the new name.
        assertEquals("阿红", ((TextView) main.findViewById(R.id.tvLeftMenuUName)).getText().toString());
    }

    @Test
    public void sexBirthdayAndAreaPickers() {
        openProfile("1", "qq-openid-10002");
        tapRow(1);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 1 is 男.
        sex.getListView().performItemClick(null, 1, 1);
        waitForRequest("\"type\":5", "\"sex\":\"男\"");
        assertEquals("男", row(1));

        tapRow(2);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens 18 years before the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, birthday.getDatePicker().getYear());
        birthday.updateDate(2000, 0, 2);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Month 0 is January, so the value is 2000/1/2. The JSON escapes each slash, hence the \/
        // in the expected request.
        waitForRequest("\"type\":6", "\"birth\":\"2000\\/1\\/2\"");
        assertEquals("2000/1/2", row(2));

        tapRow(3);
        // The window dims to 0.5 while the area picker is open.
        assertEquals(0.5f, detail.getWindow().getAttributes().alpha, 0f);
        Dialog area = ShadowDialog.getLatestDialog();
        // Clicks 确定 among the picker's touchables, so its default, 北京市-东城区, is kept.
        for (View v : area.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                v.performClick();
            }
        }
        idle();
        waitForRequest("\"type\":7", "\"loc\":\"北京市-东城区\"");
        assertEquals("北京市-东城区", row(3));
        // The dim is lifted once the picker closes.
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void newUserRealNameCheckedSentAndShownOnReturn() {
        openProfile("2", "wx-openid-new");
        assertEquals("女", row(1));
        assertEquals("北京", row(3));
        // A new user is not yet verified.
        assertEquals(detail.getString(R.string.no_define), row(4));
        tapRow(4);
        RightNameActivity rightName = openForResult(RightNameActivity.class);
        View save = rightName.findViewById(R.id.imgTitleRight);
        save.performClick();
        idle();
        // Saving with both fields empty shows please_input_your_info.
        assertEquals(rightName.getString(R.string.please_input_your_info), ShadowToast.getTextOfLatestToast());
        ((EditText) rightName.findViewById(R.id.etInputRightName)).setText("王小明");
        ((EditText) rightName.findViewById(R.id.etInputIdNumber)).setText("1101011990");
        save.performClick();
        idle();
        // A 10-digit number is refused with id_card_error.
        assertEquals(rightName.getString(R.string.id_card_error), ShadowToast.getTextOfLatestToast());
        ((EditText) rightName.findViewById(R.id.etInputIdNumber)).setText("11010119900307123X");
        save.performClick();
        // An 18-character number ending in X is accepted, and the request carries both name and
        // number.
        waitForRequest("\"type\":3", "\"realName\":\"王小明\"", "\"idCard\":\"11010119900307123X\"");
        giveBack(rightName);
        // Row 4 changes to ok_define once the result is handed back.
        waitForRow(4, detail.getString(R.string.ok_define));
    }

    @Test
    public void avatarFromGalleryOrCameraCroppedUploadedAndShownRound() throws Exception {
        openProfile("1", "qq-openid-10002");
        File photo = new File(detail.getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40x40 PNG that stands for the gallery photo.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        detail.findViewById(R.id.btnHeadChange).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File face = new File(detail.getExternalCacheDir(), "faceImage.jpg");
        // The camera request writes to faceImage.jpg in the external cache.
        Intent camera = deviceRequest("android.media.action.IMAGE_CAPTURE", new Intent());
        assertEquals(Uri.fromFile(face), camera.getParcelableExtra("output"));
        // The crop works on that same file, answered with no intent.
        assertEquals(Uri.fromFile(face), deviceRequest("com.android.camera.action.CROP", null).getData());

        detail.findViewById(R.id.btnHeadChange).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The gallery pick is answered with the photo's Uri.
        deviceRequest(Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(photo)));
        // The crop is made on the picked Uri, and its answer carries the decoded bitmap.
        Intent crop = deviceRequest("com.android.camera.action.CROP",
                new Intent().putExtra("data", BitmapFactory.decodeFile(photo.getPath())));
        assertEquals(Uri.fromFile(photo), crop.getData());

        // The upload is named after the user id, 10002.png.
        waitForRequest("\"type\":4", "\"pic\":\"10002.png\"");
        // The picture is also kept under ks3/tuempetsheadpho in the files dir.
        assertTrue(new File(detail.getFilesDir(), "ks3/tuempetsheadpho/10002.png").isFile());
        waitFor("the new round head", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return round(detail.findViewById(R.id.imgUHead));
            }
        });
        detail.finish();
        backToMain();
        waitFor("the new head in the title and the left menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the title head and the left menu's big head show the new round picture.
                return round(main.findViewById(R.id.imgTitleHead)) && round(main.findViewById(R.id.imgLeftMenuBigHead));
            }
        });
    }
}
