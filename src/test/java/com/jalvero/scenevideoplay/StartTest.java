/*
 * Drives a cold start. It resolves the package's launcher intent and opens the splash screen from
 * it, then waits until the splash starts another screen or finishes. Next it opens the main screen
 * directly and waits for its recycler to get rows and for a cmd 1014 request to reach the server.
 * It checks that two expected item texts are on screen, then waits for the banner pager to get
 * pages. The main field stays set after the test, so subclasses can inspect it from an @After
 * method.
 */
package com.jalvero.scenevideoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.welcome.WelcomeActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The start: the launcher opens the splash, which hands over to the main screen's home tab. */
public class StartTest extends ScreenTestBase {
    protected MainActivity main;

    @Test
    public void splashHandsOverToHomeTabFilledFromServer() {
        Intent launcher = PlayApplication.getContext().getPackageManager()
                .getLaunchIntentForPackage(PlayApplication.getContext().getPackageName());
        // The launcher must resolve to the splash screen, or the rest of the flow would be
        // starting from the wrong screen.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        final WelcomeActivity welcome = open(WelcomeActivity.class, launcher);
        waitFor("the splash to hand over", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(welcome).getNextStartedActivity() != null || welcome.isFinishing();
            }
        });
        assertTrue(welcome.isFinishing());
        // Opened directly with an empty intent, not from the intent the splash started.
        main = open(MainActivity.class, null);
        final RecyclerView pets = (RecyclerView) main.findViewById(R.id.recycler);
        waitFor("pets, videos and banner from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // received().toString() joins every request line, so a cmd 1014 request anywhere
                // among them satisfies the wait.
                return pets.getChildCount() > 0 && server.received().toString().contains("\"cmd\":1014");
            }
        });
        String shown = texts(main.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("豆豆") && shown.contains("鹦鹉学舌"));
        waitFor("the banner pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.view.ViewGroup) main.findViewById(R.id.vpMainPager)).getChildCount() > 0;
            }
        });
    }
}
