/*
 * Logs in on the main screen, opens the noble, recharge and task screens from the left menu, and
 * checks what they show and send. Each test reads views, toasts and logs, and counts the server's
 * received lines by cmd and type to prove a request was or was not sent. Payment goes through the
 * BCPay calls in cn.beecloud, whose next bill the test marks as paid with setNextPaid. Network
 * state is switched off through Robolectric's ConnectivityManager shadow.
 */
package com.jalvero.scenevideoplay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.mytask.UserTaskActivity;
import com.jalvero.scenevideoplay.module.recharge.MyRechargeActivity;
import com.jalvero.scenevideoplay.module.recharge.RechargeActivity;
import com.jalvero.scenevideoplay.module.star.StarActivity;
import com.jalvero.scenevideoplay.util.NetCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

/** Noble ranks, my recharge and tasks, each opened from the main screen as a logged-in user. */
public class RechargeJobsTest extends ScreenTestBase {

    private MainActivity loggedInMain(String thirdPartyId, String account) {
        // The main screen is open before the login, which then happens with it on screen.
        MainActivity main = open(MainActivity.class, null);
        login(thirdPartyId, account);
        return main;
    }

    /** Taps row i of the main screen's left menu. */
    private static void tapMenuRow(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.rvLeftMenu)).getChildAt(i).findViewById(R.id.btnMainMenu).performClick();
    }

    private static String shown(Activity screen, int id) {
        // All texts of the view tree, joined into one string.
        return texts(screen.findViewById(id)).toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int count(String cmd, String type) {
        int n = 0;
        for (String line : server.received()) {
            // Counts a line only when it holds both the cmd and the type. For example,
            // count("1015", "4") counts the recharge reports.
            n += line.contains("\"cmd\":" + cmd) && line.contains("\"type\":" + type) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void nobleRanksShowTagsFromAssetAndQuickOpenSends1015_3() {
        MainActivity main = loggedInMain("1", "qq-openid-10002");
        // Row 5 of the left menu starts RechargeActivity.
        tapMenuRow(main, 5);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.openVIP).performClick();
        final RechargeActivity noble = openNext(main, RechargeActivity.class);

        ViewGroup ranks = (ViewGroup) noble.findViewById(R.id.rvTopNoble);
        // Twelve ranks, starting with 骑士 and 勋爵 and ending with 皇帝 and 大帝.
        assertEquals(12, ranks.getChildCount());
        String strip = texts(ranks).toString();
        assertTrue(strip, strip.startsWith("[骑士, 勋爵") && strip.endsWith("皇帝, 大帝]"));
        // Rank 1's tags load after the strip, so the test waits for them.
        waitFor("rank 1 tags", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(noble, R.id.layoutCenter).contains("贵族勋章");
            }
        });
        assertTrue(shown(noble, R.id.layoutCenter).contains("每日金币"));
        String bottom = shown(noble, R.id.layoutBottom);
        // Rank 1's bottom tiles include 免费喇叭 but not 防踢.
        assertTrue(bottom, bottom.contains("免费喇叭") && !bottom.contains("防踢"));
        // The first bottom group is kept and checked again after the rank changes.
        View bottomGroup = ((ViewGroup) noble.findViewById(R.id.layoutBottom)).getChildAt(0);
        // 免费喇叭, in the second tile, is not new.
        assertEquals(View.GONE, bottomGroup.findViewById(R.id.imgRightTopNew).getVisibility());

        // Child 7 is the eighth rank, 郡王, whose bottom tiles add 防踢 and 专属客服 with their new and
        // recommend marks.
        ranks.getChildAt(7).performClick();
        idle();
        assertEquals("郡王特权", text(noble, R.id.tvNowNoble));
        bottom = shown(noble, R.id.layoutBottom);
        assertTrue(bottom, bottom.contains("防踢") && bottom.contains("专属客服"));
        assertEquals(View.VISIBLE, bottomGroup.findViewById(R.id.imgRightBottomNew).getVisibility());
        assertEquals(View.VISIBLE, bottomGroup.findViewById(R.id.imgLeftBottomRecommend).getVisibility());

        noble.findViewById(R.id.btnQuickOpened).performClick();
        // Quick open sends 1015/3 with money 1220 for the chosen rank.
        waitForRequest("\"cmd\":1015", "\"type\":3", "\"money\":1220");
    }

    @Test
    public void questionBalloonShowsAboveTheQuestionMark() {
        RechargeActivity noble = open(RechargeActivity.class, null);
        View question = noble.findViewById(R.id.imgBtnQuestion);
        question.performClick();
        idle();
        View balloon = ((PopupWindow) ReflectionHelpers.getField(noble, "questionPopup")).getContentView();
        assertEquals(noble.getString(R.string.noble_question), ((TextView) balloon).getText().toString());
        int[] anchor = new int[2];
        question.getLocationOnScreen(anchor);
        int y = ((WindowManager.LayoutParams) balloon.getRootView().getLayoutParams()).y;
        // The balloon's bottom, y plus its height, sits one question-mark height above the mark's
        // top. A mark at y 800 and 40 high puts the bottom at 760.
        assertEquals(anchor[1] - question.getHeight(), y + balloon.getHeight());
    }

    @Test
    public void myRechargeChargesTappedAmountAndAddsGoldOnlyWhenPaid() {
        MainActivity main = loggedInMain("4", "13800000001");
        tapMenuRow(main, 3);
        final MyRechargeActivity recharge = openNext(main, MyRechargeActivity.class);
        assertEquals("小明", text(recharge, R.id.account_txt));
        // Account name and balance come from the logged-in user.
        assertEquals("500CB", text(recharge, R.id.balance_txt));
        ViewGroup grid = (ViewGroup) recharge.findViewById(R.id.switchmath_gride);
        assertEquals(7, grid.getChildCount());
        // The first of seven amount tiles, 6元 for 60宠币, gives the rate of ten coins per yuan.
        assertEquals("[6元（60宠币）]", texts(grid.getChildAt(0)).toString());
        // Tapping a tile moves the selection mark: only the tapped tile shows it.
        grid.getChildAt(1).findViewById(R.id.moneyMath_layout).performClick();
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.money_isselecter).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.money_isselecter).getVisibility());

        recharge.findViewById(R.id.toyes_recharge).performClick();
        idle();
        // Without a paid bill, the payment fails with the WeChat toast. No 1015/4 report goes out
        // and the balance stays at 500.
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("1015", "4"));
        assertEquals("500CB", text(recharge, R.id.balance_txt));

        cn.beecloud.BCPay.setNextPaid(true);
        recharge.findViewById(R.id.toyes_recharge).performClick();
        waitForRequest("\"cmd\":1015", "\"type\":4", "\"objectId\"");
        // The 1800 fen bill is 18 yuan, or 180 coins at ten per yuan, so 500 becomes 680.
        waitForBalance(recharge, "680CB", "订单金额, 单位为分:1800");
        assertEquals(1, count("1015", "4"));
        assertEquals("用户支付成功", ShadowToast.getTextOfLatestToast());

        // A bill made but not paid, reported all the same, adds nothing.
        cn.beecloud.BCPay.getInstance(recharge).reqWXPaymentAsync("微信支付", 1800, "unpaid", null, new cn.beecloud.async.BCCallback() {
            @Override
            public void done(cn.beecloud.async.BCResult result) {
                // Reports the unpaid bill's id with 1015/4, just as a paid one is reported.
                PlayApplication.send("{\"cmd\":1015,\"type\":4,\"objectId\":\"" + ((cn.beecloud.entity.BCPayResult) result).getId() + "\"}");
            }
        });
        idle();
        // Tile 4 makes a 16800 fen bill.
        grid.getChildAt(4).findViewById(R.id.moneyMath_layout).performClick();
        cn.beecloud.BCPay.setNextPaid(true);
        recharge.findViewById(R.id.toyes_recharge).performClick();
        waitForBalance(recharge, "2378CB", "订单金额, 单位为分:16800");
        // Three reports in all: the first paid bill, the unpaid one and the second paid bill. Only
        // the paid ones raised the balance.
        assertEquals(3, count("1015", "4"));
    }

    private static void waitForBalance(final MyRechargeActivity recharge, final String balance, final String billLog) {
        waitFor(balance + " and " + billLog, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the balance text and the bill's line under log tag ShoppingCartActivity
                // must appear.
                return text(recharge, R.id.balance_txt).equals(balance)
                        && ShadowLog.getLogsForTag("ShoppingCartActivity").toString().contains(billLog);
            }
        });
    }

    @Test
    public void tasksLoadOpenAnUnfinishedTasksScreenAndNeedNetworkToReload() throws Exception {
        MainActivity main = loggedInMain("4", "13800000001");
        // Entering a room, as the live screen asks, finishes the task "进入直播间".
        PlayApplication.send("{\"cmd\":1003,\"type\":2,\"roomId\":1}");
        // The cached pet list under pet_list comes from the main screen's home tab after the
        // login.
        waitFor("the home tab's cached pets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NetCache.getCache(PlayApplication.getContext(), "pet_list") != null;
            }
        });
        tapMenuRow(main, 4);
        final UserTaskActivity tasks = openNext(main, UserTaskActivity.class);
        final ViewGroup list = (ViewGroup) tasks.findViewById(R.id.task_tasklist);
        waitFor("the tasks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five tasks in all, four unfinished and one finished.
                return list.getChildCount() == 5;
            }
        });
        assertEquals("今日共获得金币：5", text(tasks, R.id.todaygetgold));
        assertEquals("未完成：4", text(tasks, R.id.task_notgetmath));
        assertEquals("已完成：1", text(tasks, R.id.task_getmath));
        // One of five done gives 20%.
        assertEquals("20%", text(tasks, R.id.task_degreeProgressbar));
        // unfinished tasks keep the server's order, the finished one goes last
        assertTrue(texts(list.getChildAt(0)).contains("设置头像"));
        // The finished task comes last, at index 4, with its over icon shown.
        View done = list.getChildAt(4);
        assertEquals("[进入直播间, 进入一次直播间, 奖励：, 5金币, 1/1]", texts(done).toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.task_overIcon).getVisibility());
        // Its own icon, loaded after the row was bound (not the placeholder), is drawn gray too.
        final ImageView doneIcon = (ImageView) done.findViewById(R.id.task_tubiao);
        // Waits until the icon is no longer the icon_gift placeholder, then checks that it was
        // drawn through a ColorMatrixColorFilter.
        waitFor("the finished task's own icon", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !drawn(doneIcon).contains("icon_gift");
            }
        });
        assertTrue(drawn(doneIcon), drawn(doneIcon).contains("ColorMatrixColorFilter"));

        View petTask = null;
        // Searches only the first four rows, the unfinished ones.
        for (int i = 0; i < 4; i++) {
            if (texts(list.getChildAt(i)).contains("给萌宠送礼")) {
                petTask = list.getChildAt(i);
            }
        }
        // The pet task's button starts StarActivity with a dogSid between 201 and 203.
        petTask.findViewById(R.id.task_back).performClick();
        Intent star = shadowOf(tasks).peekNextStartedActivity();
        int dogSid = star.getIntExtra("dogSid", 0);
        assertTrue("dogSid " + dogSid, dogSid >= 201 && dogSid <= 203);
        openNext(tasks, StarActivity.class);
        // StarActivity asks for that pet with 1012/2.
        waitForRequest("\"cmd\":1012", "\"type\":2", "\"dogSid\":" + dogSid);

        pullDown(tasks.findViewById(R.id.mTaskPullRefresh));
        waitFor("a reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two 1007/2 requests, the first load and the reload, with five rows again.
                return count("1007", "2") == 2 && list.getChildCount() == 5;
            }
        });
        ConnectivityManager cm = (ConnectivityManager) tasks.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullDown(tasks.findViewById(R.id.mTaskPullRefresh));
        idle();
        assertEquals(tasks.getString(R.string.not_net), ShadowToast.getTextOfLatestToast());
        // The pull then shows the not_net toast and empties the list rather than keeping the old
        // rows.
        assertEquals("no stale rows left to tap", 0, list.getChildCount());
    }

    /** How the icon's bitmap was made: its source, and the filter it was drawn through. */
    private static String drawn(ImageView icon) {
        // The Robolectric bitmap shadow's description records where the bitmap came from and the
        // filter it was drawn through.
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getDescription();
    }

    private static void pullDown(View frame) {
        // A drag from y 10 to y 1000, 990 px down, over 100 ms.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 1000, 0));
    }
}
