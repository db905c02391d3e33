package com.baidu.wallet.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class Screen extends BaseActivity {
        Object delivered;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ResUtils.layout(this, "ebpay_layout_login"));
        }

        @Override
        protected void dispatchResult(int id, Object result, String displayText) {
            delivered = id + " " + result + " " + displayText;
        }
    }

    @Test
    public void titleBackLogoutAndResultsReachTheScreen() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                screen.onResult(3, -15, "offline");
                screen.onResult(4, (Object) "wallet", "ok");
            }
        });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
        assertEquals("4 wallet ok", screen.delivered);

        screen.findViewById(ResUtils.id(screen, "title_back")).performClick();
        assertTrue(screen.isFinishing());

        Screen account = Robolectric.buildActivity(Screen.class).setup().get();
        account.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().putString("bduss_cookie", "tok").commit();
        account.findViewById(ResUtils.id(account, "title_bar_right_img")).performClick();
        assertEquals("", account.getSharedPreferences("cookie", Context.MODE_PRIVATE).getString("bduss_cookie", null));
        assertTrue(account.isFinishing());
    }
}
