/*
 * Drives the main screen's back handling through a static exitPending flag read by reflection. A
 * first press shows the press-again toast and sets the flag without finishing, and the flag clears
 * itself after about two seconds. A press after that window asks again instead of exiting. The
 * test never makes the press that would end the process.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvero.scenevideoplay.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Back twice within 2 s leaves the app. The second press ends the process (System.exit), so this
 * test stops short of it: the first press asks for a second one and arms the exit for 2 s, and a
 * press after the window asks again instead of leaving.
 */
public class BackTest extends MainScreenTestBase {

    @Test
    public void firstBackAsksForASecondWithinTwoSeconds() throws Exception {
        MainActivity main = openMain();
        // The flag is read with get(null), so it is a static field and has no owning instance.
        final Field armed = MainActivity.class.getDeclaredField("exitPending");
        armed.setAccessible(true);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue((Boolean) armed.get(null));
        long armedAt = System.currentTimeMillis();
        waitFor("the 2 s window to close", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !(Boolean) armed.get(null);
            }
        });
        // 1900 rather than 2000 leaves 100 ms of slack for timer rounding while still proving the
        // flag did not clear at once.
        assertTrue(System.currentTimeMillis() - armedAt >= 1900);

        // Reset so the next assertion sees a toast made by the second press, not the one left over
        // from the first.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        waitFor("the window to close again", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !(Boolean) armed.get(null);
            }
        });
    }
}
