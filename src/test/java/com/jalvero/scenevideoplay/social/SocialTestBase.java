/*
 * Shared helpers for the social tests, built on ScreenTestBase: opening the messages screen as
 * 10001, and waiting for a TextView or the latest toast to show an exact text.
 */
package com.jalvero.scenevideoplay.social;

import android.view.View;
import android.widget.TextView;

import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** What the social screens' tests share. */
abstract class SocialTestBase extends ScreenTestBase {

    /** Logs in as 小明 (10001) and opens the messages screen. */
    MyMsgActivity openMessages() {
        login("4", "13800000001");
        return open(MyMsgActivity.class, null);
    }

    static void waitForText(final View view, final int id, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The id must name a TextView in the view's tree, and its whole text must match.
                return text.equals(((TextView) view.findViewById(id)).getText().toString());
            }
        });
    }

    static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a toast already replaced by a later one is
                // never matched.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
