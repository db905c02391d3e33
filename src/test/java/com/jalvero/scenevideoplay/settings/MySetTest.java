/*
 * Drives the settings screen from a logged-in main screen. A planted cache file sets the shown
 * size, and clearing it through the confirm dialog empties that size and deletes the file. The
 * about row starts AboutMyselfActivity. Logging out sends a request, closes settings and returns
 * the main screen's left menu to its logged-out look.
 */
package com.jalvero.scenevideoplay.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.module.main.AboutMyselfActivity;
import com.jalvero.scenevideoplay.module.set.MySetActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

/** Settings from the left menu: cache size and clearing, about, logout. */
public class MySetTest extends SettingsTestBase {

    @Test
    public void cacheAboutAndLogout() throws Exception {
        loginOnMain("1", "qq-openid-10002");
        File cached = new File(main.getCacheDir(), "some-cache.bin");
        RandomAccessFile file = new RandomAccessFile(cached, "rw");
        // 3 * 1024 * 1024 = 3,145,728 bytes, which must read as 3.0M; the file is written before
        // settings opens because the size is asserted right after opening.
        file.setLength(3 * 1024 * 1024);
        file.close();
        final MySetActivity set = openFromMain(R.id.myset, MySetActivity.class);
        TextView size = (TextView) set.findViewById(R.id.tvDataSize);
        assertEquals("3.0M", size.getText().toString());

        set.findViewById(R.id.btnSetItemClear).performClick();
        // Clearing asks first; the positive button confirms, and idle lets the clearing finish
        // before the size and the file are checked.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());

        set.findViewById(R.id.btnSetItemAbout).performClick();
        idle();
        assertEquals(AboutMyselfActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        set.findViewById(R.id.btnExitThisAccount).performClick();
        // waitForRequest blocks until the server has received a request holding both fragments.
        waitForRequest("\"cmd\":1002", "\"type\":3");
        waitFor("settings to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing();
            }
        });
        // Logout clears the shared static user id and the stored user info; the main screen only
        // shows its login button again after backToMain brings it forward.
        assertNull(BaseActivity.userId);
        assertNull(UserPrefs.getUserInfoMap(set));
        backToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnMainLeftLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvLeftMenuUName).getVisibility());
    }
}
