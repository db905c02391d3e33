/*
 * Checks the left menu against the login state. The main activity is kept in a field so that
 * view() and row() can read it. Logged out, the overlay closes the menu, the name is hidden, and
 * the login button and all six rows start the login screen while settings opens directly. Logged
 * in, it waits for round server heads and checks the name, VIP badge and follow count. A second
 * socket client then sends a friend request, which the messages row counts. Sticky EventBus posts
 * for a new name and head update the header, and leaving the account in settings brings back the
 * login button.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.event.ChangeName;
import com.jalvero.scenevideoplay.info.set.ImgHeadResetInfo;
import com.jalvero.scenevideoplay.module.login.LoginActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;
import com.jalvero.scenevideoplay.module.mytask.UserTaskActivity;
import com.jalvero.scenevideoplay.module.recharge.MyRechargeActivity;
import com.jalvero.scenevideoplay.module.recharge.RechargeActivity;
import com.jalvero.scenevideoplay.module.set.MySetActivity;
import com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo.MyShortVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Left menu: opened by the title head, closed by the overlay; its header and rows follow the login. */
public class LeftMenuTest extends MainScreenTestBase {
    /**
     * Set by each test before any helper runs; view() and row() read from it.
     */
    private MainActivity main;

    @Test
    public void loggedOutMenuOpensClosesAndAsksForLogin() {
        main = openMain();
        View overlay = main.findViewById(R.id.main_linearlayout);
        tap(main.findViewById(R.id.imgTitleHead));
        assertTrue(overlay.isShown());
        tap(overlay);
        assertFalse(overlay.isShown());

        assertFalse(view(R.id.tvLeftMenuUName).isShown());
        tap(view(R.id.btnMainLeftLogin));
        started(main, LoginActivity.class);
        // started() takes each intent off Robolectric's queue, so each check sees only the start
        // caused by that row's tap.
        for (int row = 0; row < 6; row++) {
            tap(row(row));
            started(main, LoginActivity.class);
        }
        tap(view(R.id.myset));
        started(main, MySetActivity.class);
    }

    @Test
    public void headerFollowsTheUserAndRowsOpenTheirScreens() throws IOException {
        main = openMain();
        login("4", "13800000001");
        // Login is complete once both heads show the server's round picture.
        waitForHead(32);
        assertEquals("小明", text(view(R.id.id_menu), R.id.tvLeftMenuUName));
        assertFalse(view(R.id.btnMainLeftLogin).isShown());
        assertEquals(R.mipmap.ic_launcher, shownRes(view(R.id.imgVipIdentity)));
        assertEquals("1", text(view(R.id.id_menu), R.id.tvFollowsNum));

        // Row 2 is null because it opens the focus tab inside this activity instead of starting a
        // screen.
        Class<?>[] screens = {MyMsgActivity.class, MyShortVideoActivity.class, null, MyRechargeActivity.class,
                UserTaskActivity.class, RechargeActivity.class};
        for (int row = 0; row < 6; row++) {
            if (screens[row] != null) {
                tap(row(row));
                // asSubclass gives the Activity class type that started() takes, and throws if an
                // entry were not an activity.
                started(main, screens[row].asSubclass(android.app.Activity.class));
            }
        }

        // Another user asks 小明 to be friends: the messages row counts it.
        Socket other = new Socket("127.0.0.1", 17001);
        Writer out = new OutputStreamWriter(other.getOutputStream(), "UTF-8");
        // Both commands go in one write, each ended by a newline, and flush sends them together.
        out.write("{\"cmd\":1002,\"type\":4,\"thirdPartyId\":\"2\",\"account\":\"wx-openid-10004\"}\n"
                + "{\"cmd\":1008,\"type\":1,\"name\":\"小明\"}\n");
        out.flush();
        waitFor("the request count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(0), R.id.tvMenuRight).equals("1");
            }
        });
        // Closed only after the count shows, so the other client stays connected until its request
        // is handled.
        other.close();

        // The profile screen's name change and new head.
        EventBus.getDefault().postSticky(new ChangeName("明明"));
        File head = new File(main.getCacheDir(), "head.png");
        // A 12 by 12 PNG has a side unlike the server's 32, so waitForHead(12) can tell that the
        // new head replaced the old one.
        Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(head));
        EventBus.getDefault().postSticky(new ImgHeadResetInfo(head.getPath()));
        waitForHead(12);
        assertEquals("明明", text(view(R.id.id_menu), R.id.tvLeftMenuUName));

        // Logging out in the settings brings back the login button.
        tap(view(R.id.myset));
        MySetActivity settings = openNext(main, MySetActivity.class);
        // The main activity is not reopened; its header must change in place after the logout.
        tap(settings.findViewById(R.id.btnExitThisAccount));
        waitFor("the logged-out header", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(R.id.btnMainLeftLogin).isShown() && !view(R.id.tvLeftMenuUName).isShown();
            }
        });
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private View row(int row) {
        // Rows are taken by child position, which matches list position while the menu's rows are
        // laid out from the top.
        return ((RecyclerView) view(R.id.rvLeftMenu)).getChildAt(row).findViewById(R.id.btnMainMenu);
    }

    /** Waits for both heads to show a round picture of the given side (server pictures are 32 px). */
    private void waitForHead(final int side) {
        waitFor("the round head picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int id : new int[] {R.id.imgTitleHead, R.id.imgLeftMenuBigHead}) {
                    Drawable head = ((ImageView) view(id)).getDrawable();
                    // Both heads must be rounded and of the expected width; a plain or stale
                    // drawable keeps the wait going.
                    if (!(head instanceof RoundedBitmapDrawable) || head.getIntrinsicWidth() != side) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
