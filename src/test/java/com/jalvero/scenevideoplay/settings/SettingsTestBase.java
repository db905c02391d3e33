/*
 * Keeps one MainActivity controller alive for a whole test. loginOnMain builds and logs it in, and
 * openFromMain sends it to the background under the opened screen. backToMain brings it forward
 * again, and closeMain always tears it down afterwards. loginOnMain must run first, since the
 * other helpers use mainScreen.
 */
package com.jalvero.scenevideoplay.settings;

import android.app.Activity;
import android.view.View;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.module.main.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** A logged-in main screen that goes to the background while a screen opened from its left menu is on top. */
public abstract class SettingsTestBase extends ScreenTestBase {
    /**
     * Null until loginOnMain runs, in which case closeMain does nothing.
     */
    private ActivityController<MainActivity> mainScreen;
    protected MainActivity main;

    /** Opens the main screen and logs in; the left menu shows the user's name. */
    protected void loginOnMain(String thirdPartyId, String account) {
        // setup() takes the activity through create, start and resume; idle lets its posted work
        // run before logging in.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        idle();
        login(thirdPartyId, account);
        waitFor("the left menu to show the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tvLeftMenuUName).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Taps a view of the main screen and opens the screen it starts, the main screen going to the background. */
    protected <T extends Activity> T openFromMain(int viewId, Class<T> screen) {
        main.findViewById(viewId).performClick();
        // The tap comes first, then main is stopped as if sent to the background, and only then is
        // the next screen taken with openNext.
        mainScreen.pause().stop();
        return openNext(main, screen);
    }

    /** Back to the main screen. */
    protected void backToMain() {
        mainScreen.restart().resume();
        idle();
    }

    @After
    public void closeMain() {
        if (mainScreen != null) {
            try {
                // After openFromMain without backToMain the controller is already stopped, so the
                // pause can throw and only destroy remains.
                mainScreen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already in the background
                mainScreen.destroy();
            }
        }
    }
}
