/*
 * Drives the main screen's four-tab radio group and checks, after each tap, which content view is
 * on screen, which title picture is drawn and whether the record button shows. A focus tap while
 * logged out must leave short video checked and shown. After login, the same tap switches to
 * focus, and home restores the first state.
 */
package com.jalvero.scenevideoplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.module.login.LoginActivity;
import com.jalvero.scenevideoplay.module.main.MainActivity;

import org.junit.Test;

/** The four tabs switch the content, the title picture and the record button; focus needs login. */
public class TabsTest extends MainScreenTestBase {
    private MainActivity main;

    @Test
    public void tabsSwitchContentAndTitleAndFocusNeedsLogin() {
        main = openMain();
        assertTab(R.id.pcfPullRefresh, R.mipmap.main_title_log, false);
        tapTab(R.id.rbPlaying);
        assertTab(R.id.rvLiveList, R.mipmap.main_text_live, false);
        tapTab(R.id.rbShortVideo);
        assertTab(R.id.vpShortVideo, R.mipmap.main_text_short, true);

        // Logged out, the focus tap leads to LoginActivity instead of switching, so the checked
        // radio and the shown content stay those of short video.
        tapTab(R.id.rbFocus);
        started(main, LoginActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rbShortVideo)).isChecked());
        assertTab(R.id.vpShortVideo, R.mipmap.main_text_short, true);

        login("1", "qq-openid-10002");
        tapTab(R.id.rbFocus);
        assertTab(R.id.vpAttention, R.mipmap.main_text_focus, false);
        tapTab(R.id.rbHome);
        assertTab(R.id.pcfPullRefresh, R.mipmap.main_title_log, false);
    }

    private void tapTab(int radio) {
        tap(main.findViewById(radio));
    }

    private void assertTab(int content, int title, boolean record) {
        int[] contents = {R.id.pcfPullRefresh, R.id.rvLiveList, R.id.vpShortVideo, R.id.vpAttention};
        for (int id : contents) {
            View view = main.findViewById(id);
            // Exactly one of the four content views may be shown. A view the layout lacks counts
            // as hidden rather than failing on null.
            assertEquals(id == content, view != null && view.isShown());
        }
        assertEquals(title, shownRes(main.findViewById(R.id.main_title_name)));
        assertEquals(record, main.findViewById(R.id.main_title_shortvideo).isShown());
    }
}
