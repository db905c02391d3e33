/*
 * Shared helpers for the main-screen tests, built on ScreenTestBase's open, openNext, waitFor and
 * idle. openMain waits for the home grid to have data. tap and drag feed input and then run the
 * main looper. started, text, shownRes and centreColor read back what the screen started or shows.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.module.main.MainActivity;

import java.util.concurrent.Callable;

/** Opens the main screen as the splash hands over to it, and drives it by taps and drags. */
abstract class MainScreenTestBase extends ScreenTestBase {

    /** The main screen with its home tab loaded from the server. */
    protected MainActivity openMain() {
        final MainActivity main = open(MainActivity.class, null);
        final GridView grid = (GridView) main.findViewById(R.id.gridView);
        waitFor("the home tab's videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the adapter's count rather than the grid's children, which may not be
                // laid out yet when the data arrives.
                return grid.getAdapter().getCount() > 0;
            }
        });
        return main;
    }

    /** The screen the activity asked for last, checked to be the expected one. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start;
        // when nothing was started, null is compared with the expected name and the assertion
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The text of the text view with this id under the root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list or grid shows this many rows. */
    protected static void waitForRows(final ViewGroup list, final int rows) {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == rows;
            }
        });
    }

    /** The resource id the image view shows. */
    protected static int shownRes(View image) {
        // The Robolectric shadow gives the resource id the drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The colour the stand-in server paints the picture at this path with. */
    protected static int picColor(String path) {
        // Forces full alpha and ORs 0x404040 so each channel is at least 0x40; a hash whose low 24
        // bits are 0x001080 gives 0xFF4050C0.
        return 0xFF000000 | ((path.hashCode() | 0x404040) & 0xFFFFFF);
    }

    /** The colour shown at the centre of the image view. */
    protected static int centreColor(View image) {
        Drawable d = ((ImageView) image).getDrawable();
        // Draws into a fixed 40 by 40 bitmap and samples (20, 20), so the result is the middle
        // colour whatever the view's size.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b.getPixel(20, 20);
    }

    /** A tap; the main looper then runs, as between two real taps (ButterKnife drops a second tap before it). */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A finger drag on the view, from one point to another in its own coordinates. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All events share down time t; ten moves follow 10 ms apart in equal steps, and the up
        // comes at t + 120. From y 20 to 600 the moves go 78, 136 and so on up to 600.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
