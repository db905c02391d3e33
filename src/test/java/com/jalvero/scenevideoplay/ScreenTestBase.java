/*
 * Base for Robolectric screen tests that run the app against an in-process server. Before each
 * test a fresh server is started and the local database's singleton is cleared. Screens opened
 * through open or openNext are recorded, so that after the test they can be torn down newest
 * first. The waiting helpers run the main looper between checks, because replies only reach the
 * screens when the looper runs. The text collector turns a view tree into a list of strings that
 * assertions can compare.
 */
package com.jalvero.scenevideoplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInServer;

/** Runs screens of the app against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * Started fresh before each test; subclasses push lines through it and read the request lines
     * it has received.
     */
    protected StandInServer server;
    /**
     * Every controller that open created, in creation order, so closeScreens can tear them down in
     * reverse.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        // Sets the JVM's HTTP proxy properties before the server starts, so HTTP clients that
        // honour these system properties send their traffic through the proxy named here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "17002");
        server = StandInServer.start();
        // the local database's manager is a singleton: each test starts with its own app's database
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
    }

    @After
    public void closeScreens() {
        idle(); // lets ButterKnife's click debounce reset, which all tests share
        // Newest first, so a screen opened over another is destroyed before the one beneath it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
    }

    /** Creates, starts and resumes a screen, then lets the main looper run. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is replaced by an empty one; in either case its component is then forced
        // to the requested screen class.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(PlayApplication.getContext(), screen);
        // Robolectric's setup() runs create, start, postCreate, resume and visible in one call.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        // Runs the main-thread work queued during setup, such as posts made in onResume, before
        // the caller inspects the screen.
        idle();
        return controller.get();
    }

    /** Opens the screen another screen asked for, and checks it is the one expected. */
    protected <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when no screen was started, or when a screen other than the one asked for was
        // started.
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to be started, got " + next);
        }
        // Reuses the very intent that was started, so its extras reach the new screen.
        return open(screen, next);
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper; delayed tasks whose time has not
        // yet come stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // Uses a wall-clock deadline because replies come from other threads in real time: each
        // round idles the looper, checks the condition, then sleeps 20 ms, which gives at most
        // about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, becomes an
            // AssertionError labelled with what.
            throw new AssertionError(what, e);
        }
        // Reached only after the deadline has passed without the condition holding.
        fail("timed out waiting for " + what);
    }

    /** Waits for the server to receive a request line holding every given fragment. */
    protected String waitForRequest(final String... parts) {
        // One-element array, so the anonymous Callable can hand the matching line back to this
        // method.
        final String[] found = new String[1];
        waitFor("a request with " + java.util.Arrays.toString(parts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every line received so far, so a request sent before the wait began still
                // matches; the first line that holds all the parts wins.
                for (String line : server.received()) {
                    boolean all = true;
                    for (String part : parts) {
                        // With no parts, all stays true and the first received line matches.
                        all &= line.contains(part);
                    }
                    if (all) {
                        found[0] = line;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Logs in through the app's connection with a third-party account, as the login screen does. */
    protected void login(final String thirdPartyId, final String account) {
        // Sends the login line (cmd 1002, type 4) straight over the app's connection. The ids are
        // concatenated in as they are, so they must hold no double quotes or backslashes, or the
        // JSON would break.
        PlayApplication.send("{\"cmd\":1002,\"type\":4,\"thirdPartyId\":\"" + thirdPartyId
                + "\",\"account\":\"" + account + "\"}");
        // Stores the account the way the login screen would, so later reads through UserPrefs see
        // it.
        UserPrefs.saveThirdParty(PlayApplication.getContext(), account, thirdPartyId);
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Login counts as done once BaseActivity.userId is no longer null.
                return BaseActivity.userId != null;
            }
        });
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE drops its whole subtree; only this view's own flag is
        // checked, and its ancestors were checked on the way down.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; any TextView subclass, such as a Button or an EditText, counts
        // as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, which gives the "in order" promised by texts.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
