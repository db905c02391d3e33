/*
 * Starts the splash screen three times. The first start fetches the ads and hands over to the main
 * screen. The second runs the looper by set durations to see the label go 2s then 1s, the ad
 * picture replace the default image, and the main screen start when the count ends. Every start
 * requests the ad list. The third start is left by back mid-count and is destroyed, and it never
 * starts the main screen.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.welcome.WelcomeActivity;
import com.jalvero.scenevideoplay.util.NetCache;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Splash with ads cached by an earlier start: it counts down through them, then opens the main screen. */
public class SplashTest extends MainScreenTestBase {
    /**
     * The request line the server records for the ad list; waitForRequest matches on it.
     */
    private static final String AD_REQUEST = "GET http://203.0.113.10:8080/beginAd";

    @Test
    public void cachedAdsCountDownToMainScreenAndEveryStartFetchesAds() {
        final Context ctx = PlayApplication.getContext();
        final WelcomeActivity first = open(WelcomeActivity.class, null);
        waitForRequest(AD_REQUEST);
        waitFor("the first start to hand over", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.isFinishing();
            }
        });
        // started() also confirms that the first start handed over to the main screen and nowhere
        // else.
        started(first, MainActivity.class);
        assertTrue(NetCache.getCache(ctx, NetCache.adWelcome).contains("/pic/ad1.png"));

        server.clearReceived();
        final WelcomeActivity welcome = open(WelcomeActivity.class, null);
        waitForRequest(AD_REQUEST);
        final TextView seconds = (TextView) welcome.findViewById(R.id.tvSecond);
        // Before the ad picture loads, the image view shows the default resource.
        assertEquals(R.mipmap.wel, shownRes(welcome.findViewById(R.id.imgAdvertising)));
        // idleFor advances the looper's clock, so two seconds of countdown run at once instead of
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2s", seconds.getText().toString());
        waitFor("the ad's picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return centreColor(welcome.findViewById(R.id.imgAdvertising)) == picColor("/pic/ad1.png");
            }
        });
        // Another second leaves the label at 1s and the screen still open; only the following
        // second ends the count and starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1s", seconds.getText().toString());
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        assertTrue(NetCache.getCache(ctx, NetCache.adWelcome).contains("/pic/ad1.png"));

        // Back during the countdown leaves the app: the main screen never opens.
        WelcomeActivity left = open(WelcomeActivity.class, null);
        left.onBackPressed();
        // The last controller belongs to this splash; it is taken through pause, stop and destroy,
        // as leaving the app would do, while any countdown is still pending.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        // Ten seconds covers whatever countdown remained, so any hand-over would have been queued
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
